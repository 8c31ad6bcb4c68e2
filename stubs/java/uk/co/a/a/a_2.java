// Stands in for the font library's config (Calligraphy's CalligraphyConfig): the default font.
package uk.co.a.a;

public class a_2 {
    private static a_2 defaultConfig;

    final String fontPath;
    final int fontAttrId;

    a_2(String fontPath, int fontAttrId) {
        this.fontPath = fontPath;
        this.fontAttrId = fontAttrId;
    }

    /** Makes config the default. */
    public static void a(a_2 config) {
        defaultConfig = config;
    }
}
