#version 150

uniform sampler2D Sampler0;
uniform vec4 ColorModulator;
uniform vec2 ScreenSize;

in vec2 texCoord0;

out vec4 fragColor;

// Colours the pixels just outside the masked area.
void main() {
    if (texture(Sampler0, texCoord0).a > 0.0) {
        discard;
    }
    vec2 texel = 1.0 / ScreenSize;
    float near = 0.0;
    for (int x = -1; x <= 1; x++) {
        for (int y = -1; y <= 1; y++) {
            near = max(near, texture(Sampler0, texCoord0 + vec2(x, y) * texel).a);
        }
    }
    if (near == 0.0) {
        discard;
    }
    fragColor = ColorModulator;
}
