// Stands in for the font library's config builder.
package uk.co.a.a;

public class b_2 {
    private String fontPath;
    private int fontAttrId;

    public b_2() {
    }

    public b_2 a(String fontPath) {
        this.fontPath = fontPath;
        return this;
    }

    public b_2 a(int attrId) {
        fontAttrId = attrId;
        return this;
    }

    public a_2 a() {
        return new a_2(fontPath, fontAttrId);
    }
}
