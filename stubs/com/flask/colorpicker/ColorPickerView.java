// Small working replacement for the colour picker library com.flask.colorpicker, which no registry serves.
package com.flask.colorpicker;

public class ColorPickerView {

    public enum WHEEL_TYPE { FLOWER, CIRCLE }
}
