// Stand-in for Minecraft's class_6910 (a density function): a value at each position, and the
// noises it reads, which a visitor may swap.
package net.minecraft;

public interface class_6910 {
    double method_40464(class_6912 pos);

    default class_6910 method_40469(class_6915 visitor) {
        return visitor.apply(this);
    }

    /** A position to sample at. */
    interface class_6912 {
        int method_33845();

        int method_33846();

        int method_33847();
    }

    record class_6914(int method_33845, int method_33846, int method_33847) implements class_6912 {
    }

    /** Rewrites density functions and the noises they hold. */
    interface class_6915 {
        class_6910 apply(class_6910 densityFunction);

        default class_7270 method_42358(class_7270 noise) {
            return noise;
        }
    }

    /** A noise: its parameters' entry, and the noise made from them, if made. */
    record class_7270(class_6880<Object> comp_662, Object comp_663) {
    }
}
