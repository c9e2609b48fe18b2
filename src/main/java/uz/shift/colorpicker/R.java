package uz.shift.colorpicker;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int colors = 2130968740;
        public static final int orientation = 2130968980;
        public static final int selectedColorIndex = 2130969035;

        private attr() {
        }
    }

    public static final class id {
        public static final int horizontal = 2131296664;
        public static final int vertical = 2131297268;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] LineColorPicker = {2130968740, 2130968980, 2130969035};
        public static final int LineColorPicker_colors = 0;
        public static final int LineColorPicker_orientation = 1;
        public static final int LineColorPicker_selectedColorIndex = 2;

        private styleable() {
        }
    }
}
