package render;

// Stand-in for Material's Shapeable: takes a shape model.
public interface InnerShape {
    void setShapeAppearanceModel(AssetLoader shape);
}
