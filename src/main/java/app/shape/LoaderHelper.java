/*
 * Describes a named shape path with final fields and serves as the factory that turns it into a
 * content.ShapeContent. It stores a name, an index, a shape value and a hidden flag. All but the
 * index have getters, and the index appears only in toString.
 */
package app.shape;

public class LoaderHelper implements SwiperCallback {
    private final String name;
    private final int index;
    private final animatable.AnimatableShapeValue type;

    private final boolean hidden;

    public LoaderHelper(String name, int index, animatable.AnimatableShapeValue type, boolean hidden) {
        this.name = name;
        this.index = index;
        this.type = type;
        this.hidden = hidden;
    }

    /**
     * Each call builds a new ShapeContent from the drawable, the BaseLayer argument and this
     * helper, so the content can read the name, shape value and hidden flag back through the
     * getters.
     */
    @Override public content.Content createContent(com.airbnb.lottie.n_2 lottieDrawable, model.FontSpec layer, layers.BaseLayer shapeTrimPath) {
        return new content.ShapeContent(lottieDrawable, shapeTrimPath, this);
    }

    public String getName() {
        return name;
    }

    public animatable.AnimatableShapeValue getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override public String toString() {
        return "ShapePath{" + "name=" + name + ", index=" + index +
                '}';
    }
}
