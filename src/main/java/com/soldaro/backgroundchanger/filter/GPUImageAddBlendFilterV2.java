package com.soldaro.backgroundchanger.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;

/**
 * Outputs the first input's colour with the second input's alpha, so a filtered cut-out keeps
 * its transparent surroundings. The second input is set with setBitmap.
 */
public class GPUImageAddBlendFilterV2 extends GPUImageTwoInputFilter {
    private static final String FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "\n"
            + "void main() {\n"
            + "    lowp vec4 base = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec4 overlay = texture2D(inputImageTexture2, textureCoordinate2);\n"
            + "    gl_FragColor = vec4(base.rgb, overlay.a);\n"
            + "}\n";

    public GPUImageAddBlendFilterV2() {
        super(FRAGMENT_SHADER);
    }
}
