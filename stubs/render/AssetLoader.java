package render;

// Stand-in for Material's ShapeAppearanceModel (obfuscated name): the shape a GxRenderCallback is given.
public final class AssetLoader {
}
