// Stand-in for Mojang's DataFixer: brings saved data of older versions up to date; the stand-in's
// data is never old.
package com.mojang.datafixers;

public interface DataFixer {
}
