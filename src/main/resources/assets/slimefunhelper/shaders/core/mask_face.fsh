#version 150

uniform sampler2D Sampler0;
uniform vec4 ColorModulator;

in vec2 texCoord0;

out vec4 fragColor;

// Tints the masked area.
void main() {
    float mask = texture(Sampler0, texCoord0).a;
    if (mask == 0.0) {
        discard;
    }
    fragColor = ColorModulator * mask;
}
