/*
 * Builds a scene's nodes and drawers from a text layout asset. Nonblank lines are tokenized; a
 * screen line gives the designed size and fitting mode, and element lines are queued as TextConfig
 * entries. After the design is fitted to the real screen, one walk over the entries computes each
 * rect against its parent and creates canvases, nodes and drawers, recording them in the name
 * maps. A second walk, once every node exists, reparents nodes and adds list item children to
 * their NodeTree. The maps are not cleared here, so entries from an earlier call stay unless the
 * same name overwrites them.
 */
package app.scene;

import app.canvas.PictureCanvas;
import scene.Drawable2;
import app.geometry.Rect2;
import app.geometry.RectLayout;
import app.motion.NodeTree;
import app.motion.ScaleTransition;
import app.motion.TextEffect;
import app.picture.PictureManager;
import app.util.SaveManager;
import asset.loader.AssetReader;
import asset.loader.TextConfig;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class SceneLayout extends PointerQueue {

    // 이름으로 관리되는 노드 id 리스트
    public final HashMap<String, Long> idsByName = new HashMap<>();

    // 이름으로 관리되는 Drawer List
    public final HashMap<String, Drawable2> drawersByName = new HashMap<>();

    // 이름으로 관리되는 Rect 리스트
    public final HashMap<String, Rect2> rectsByName = new HashMap<>();

    /**
     * Parents are looked up by name while entries are built, so an element's parent must be listed
     * above it in the asset for its bounds to be found; a repeated name overwrites the earlier map
     * entry.
     */
    public final void applyLayout(int screenWidth, int screenHeight, String layoutName) {
        // Setup picture manager and draw engine
        PictureManager pictManager = getPictureManager();
        RectLayout rectManager = new RectLayout(pictManager);

        // inplicit value
        int mapWidth = 0, mapHeight = 0; // 디자인된 사이즈
        // Without a screen line the sizes stay 0, so mapRatio is 0/0 in float, which is NaN; every
        // ratio comparison is then false, and the last branch gives dysize (int)NaN, which is 0.
        boolean borderResize = false;

        // Entries are queued rather than built at once because the screen line, which every rect
        // depends on, may come after them in the file.
        ArrayList<TextConfig> configs = new ArrayList<>();

        // 스크린 정보 읽기(해상도 기록.)
        for (String info : StringsKt.split(StringsKt.replace(AssetReader.loadString(layoutName), "\r", "", false), new String[]{"\n"}, false, 0)) {
            if (info.length() == 0) { // 비었으면
                continue;
            }

            // 공백으로 토큰을 나누고, 따옴표 안의 문자열은 하나의 토큰으로 취급
            ArrayList<String> data = new ArrayList<>();
            String token = "";
            boolean inQuote = false;
            // Example: text "Hello world" size splits into text, Hello world and size; spaces
            // inside quotes are kept, and a quote opening in the middle of a token drops the
            // characters gathered before it.
            for (char ch : info.toCharArray()) {
                if (inQuote) {
                    if (ch == '"') {
                        data.add(token);
                        inQuote = false;
                        token = "";
                        continue;
                    }
                } else {
                    if (ch == '"') {
                        inQuote = true;
                        token = "";
                        continue;
                    }
                    if (ch == ' ') {
                        if (token.length() > 0) {
                            data.add(token);
                            token = "";
                        }
                        continue;
                    }
                }
                token = token + ch;
            }
            // An unclosed quote still yields its remaining characters as the last token, while an
            // empty pair of quotes yields an empty token.
            if (token.length() > 0) {
                data.add(token);
            }
            // A line of spaces has no tokens.
            if (data.isEmpty()) {
                continue;
            }

            switch (data.get(0)) {
                // 화면 정보 설정
                case "screen":
                    // A screen line needs four tokens: fewer throws IndexOutOfBoundsException, a
                    // non-numeric size throws NumberFormatException, and a later screen line
                    // replaces an earlier one.
                    mapWidth = Integer.parseInt(data.get(1));
                    mapHeight = Integer.parseInt(data.get(2));
                    borderResize = Intrinsics.areEqual("0", data.get(3));
                    break;

                case "button":
                case "picture":
                case "rect":
                case "text":
                case "listitem":
                    configs.add(new TextConfig(data));
                    break;
            }

        }

        // 변환 수행
        float screenRatio = (float) screenWidth / (float) screenHeight;
        // Example: a 2400x1080 screen against a 1600x900 design has screenRatio 2.22, above
        // mapRatio 1.78, so the content is 1920x1080 with 480 columns spare; a 1080x2400 screen
        // gives 1080x607 with 1793 rows spare.
        float mapRatio = (float) mapWidth / mapHeight;
        // dxsize starts at the full width because only the wider-screen branches narrow it; dx and
        // dy hold the spare space that position 1 and 2 entries use.
        int dx, dy, dxsize = screenWidth, dysize;
        // In border mode only a taller screen records spare space, as dy, and dx is always 0.
        if (borderResize) {
            if (screenRatio > mapRatio) {
                dxsize = (int) ((float) screenHeight * mapRatio);
                dysize = screenHeight;
                dy = 0;
            } else {
                dysize = (int) ((float) screenWidth / mapRatio);
                dy = screenHeight - dysize;
            }
            dx = 0;
        } else if (screenRatio > mapRatio) {
            dxsize = (int) ((float) screenHeight * mapRatio);
            dx = screenWidth - dxsize;
            dysize = screenHeight;
            dy = 0;
        } else {
            dysize = (int) ((float) screenWidth / mapRatio);
            dx = 0;
            dy = 0;
        }

        // Maps each list item's name, and later each child placed under it, to the list item's
        // NodeTree, so deeper descendants find the same tree.
        HashMap<String, NodeTree> treesByName = new HashMap<>();

        // Make list for nodetree
        for (TextConfig textConfig : configs) {
            Rect2 rect;

            // Position 0, the default, leaves the rect where computeRect put it.
            String position = textConfig.extras.containsKey("position") ? textConfig.extras.get("position") : "0";

            // A parent with a node id lends its node bounds, otherwise a named rect lends its
            // stored rect; an unknown parent name leaves parentRect unchanged from before.
            if (textConfig.extras.containsKey("parent")) {
                String parent = textConfig.extras.get("parent");
                if (idsByName.containsKey(parent)) {
                    long parentId = idsByName.get(parent);
                    rectManager.parentRect = rectManager.pictureManager.getNodeBounds(parentId);
                } else if (rectsByName.containsKey(parent)) {
                    rectManager.parentRect = rectsByName.get(parent);
                }
            } else {
                rectManager.parentRect = new Rect2(0, 0, dxsize, dysize);
            }

            rect = RectLayout.computeRect(rectManager, 0, 0, textConfig.bounds.left, textConfig.bounds.top, textConfig.bounds.right, textConfig.bounds.bottom, 0, 130285567);

            // With dx 480, a rect (0,0,100,50) becomes (480,0,580,50) under position 1, which
            // moves it, and (0,0,580,50) under position 2, which stretches only its right and
            // bottom edges.
            if (Intrinsics.areEqual(position, "1")) {
                rect.offset(dx, dy);
            } else if (Intrinsics.areEqual(position, "2")) {
                rect.right += (float) dx;
                rect.bottom += (float) dy;
            }

            switch (textConfig.name) {
                case "button": {
                    HashMap<String, String> hash = textConfig.extras;
                    String image = hash.containsKey("image") ? hash.get("image") : "";

                    String drawTypeTmp = hash.get("drawType");
                    int drawType = drawTypeTmp != null ? Integer.parseInt(drawTypeTmp) : 0;

                    String edgeScaleTmp = hash.get("edgeScale");
                    float edgeScale = edgeScaleTmp != null ? Float.parseFloat(edgeScaleTmp) : 1.0f;
                    // These flags turn on when the key is present, whatever its value.
                    boolean isSmooth = hash.containsKey("isSmooth");
                    boolean isGlobal = hash.containsKey("isGlobal");

                    TextConfig.TextStyle style = new TextConfig.TextStyle(textConfig.extras);
                    // An image with text gets its own canvas with the text drawn in, registered
                    // under the element name; an image alone goes through getOrCreateCanvasId;
                    // with no image the id stays -1 for createNode.
                    long id = -1;
                    if (image.length() > 0 && style.text.length() > 0) { // 내부에 텍스트 표시
                        int width = (int) (rect.right - rect.left);
                        int height = (int) (rect.bottom - rect.top);
                        PictureCanvas builder = new PictureCanvas();
                        builder.touchable = isGlobal;
                        builder.smooth = isSmooth;
                        // For a zero-sized rect no size is set, and the image goes through
                        // load instead.
                        if (width > 0 && height > 0) {
                            builder.setSize(width, height);
                            if (drawType > 0) {
                                builder.drawEdgeImage(edgeScale, drawType, image);
                            } else {
                                builder.drawImage(image);
                            }
                        } else {
                            builder.load(image);
                        }
                        builder.setTextSize(style.textSize);
                        builder.setTextColor(style.textColor);
                        builder.setTextAlign(style.textAlign);
                        PictureCanvas.drawText(builder, style.text, 0, 0, 14);
                        id = getPictureManager().registerCanvas(builder, textConfig.value);
                    } else if (image.length() > 0) { // 이미지만 표시
                        id = pictManager.getOrCreateCanvasId(image, isSmooth, isGlobal, drawType, edgeScale, (int) (rect.right - rect.left), (int) (rect.bottom - rect.top));
                    }
                    ScaleTransition transition = new ScaleTransition();
                    transition.createNode(pictManager, rect, id);
                    drawersByName.put(textConfig.value, transition);
                    // The id stored is the transition's targetId rather than the canvas id, so
                    // reparenting and children use the transition's target node.
                    idsByName.put(textConfig.value, transition.targetId);
                    // Only button and text entries join drawers; picture and listitem entries get
                    // nodes or trees but are not added there.
                    this.drawers.add(transition);
                    break;
                }

                case "picture": {
                    HashMap<String, String> hash = textConfig.extras;
                    String image = hash.containsKey("image") ? hash.get("image") : "";

                    String drawTypeTmp = hash.get("drawType");
                    int drawType = drawTypeTmp != null ? Integer.parseInt(drawTypeTmp) : 0;
                    String edgeScaleTmp = hash.get("edgeScale");
                    float edgeScale = edgeScaleTmp != null ? Float.parseFloat(edgeScaleTmp) : 1.0f;
                    boolean isSmooth = hash.containsKey("isSmooth");
                    boolean isGlobal = hash.containsKey("isGlobal");
                    long id = -1;

                    if (image.length() > 0) {
                        int width = (int) (rect.right - rect.left);
                        int height = (int) (rect.bottom - rect.top);
                        id = pictManager.getOrCreateCanvasId(image, isSmooth, isGlobal, drawType, edgeScale, width, height);
                    }

                    // The result replaces the canvas id and is what idsByName holds; with no
                    // image, -1 is passed in.
                    id = PictureManager.addNodeWithDefaults(pictManager, id, rect, 12);
                    idsByName.put(textConfig.value, id);
                    break;
                }

                case "text": {
                    TextConfig.TextStyle style = new TextConfig.TextStyle(textConfig.extras);
                    TextEffect textDrawer = new TextEffect();

                    // Setup text drawer
                    TextEffect.setup(textDrawer, pictManager, rect, 0, style.textSize, style.textColor, style.textAlign, 140);

                    // Add text for draw
                    if (style.text.length() > 0) {
                        TextEffect.setTextAndDraw(textDrawer, pictManager, style.text, 0, 0, 0, 0, 0, 124);
                    }

                    drawersByName.put(textConfig.value, textDrawer);
                    idsByName.put(textConfig.value, textDrawer.id);
                    this.drawers.add(textDrawer);
                    break;
                }

                case "listitem": {
                    HashMap<String, String> hash = textConfig.extras;
                    String image = hash.containsKey("image") ? hash.get("image") : "";

                    String drawTypeTmp = hash.get("drawType");
                    int drawType = drawTypeTmp != null ? Integer.parseInt(drawTypeTmp) : 0;
                    String edgeScaleTmp = hash.get("edgeScale");
                    float edgeScale = edgeScaleTmp != null ? Float.parseFloat(edgeScaleTmp) : 1.0f;

                    boolean isSmooth = hash.containsKey("isSmooth");
                    boolean isGlobal = hash.containsKey("isGlobal");
                    long id = -1;

                    if (image.length() > 0) {
                        // The list item canvas is created without the rect's width and height,
                        // unlike picture.
                        id = PictureManager.createCanvasWithDefaults(pictManager, image, isSmooth, isGlobal, drawType, edgeScale, 96);
                    }

                    id = PictureManager.addNodeWithDefaults(pictManager, id, rect, 4);

                    NodeTree drawer = new NodeTree();
                    drawer.addNode(textConfig.value, id, "");

                    treesByName.put(textConfig.value, drawer);
                    drawersByName.put(textConfig.value, drawer);
                    idsByName.put(textConfig.value, id);
                    break;
                }

                case "rect":
                    // A rect creates no node or id, so it can only lend bounds to children and is
                    // never reparented.
                    rectsByName.put(textConfig.value, rect);
                    break;
            }
        }

        // 부모 노드에 연결하고, 리스트 아이템의 하위 노드를 트리에 등록
        for (TextConfig textConfig : configs) {
            // Reparenting runs after every node exists. Only entries whose own name and parent have
            // an id take part; a rect parent only gave the bounds.
            if (textConfig.extras.containsKey("parent") && idsByName.containsKey(textConfig.value)
                    && idsByName.containsKey(textConfig.extras.get("parent"))) {
                String parentName = textConfig.extras.get("parent");

                long child = idsByName.get(textConfig.value);
                long parent = idsByName.get(parentName);
                pictManager.reparentNode(child, parent);

                // Only children of a list item, or of something already in a list item's tree, are
                // added to a NodeTree; other kinds, such as a nested listitem, are only
                // reparented.
                if (treesByName.containsKey(parentName)) {
                    if (Intrinsics.areEqual("picture", textConfig.name)) {
                        NodeTree tree = treesByName.get(parentName);
                        // A picture has no drawer, so it enters the tree by its node id.
                        tree.addNode(textConfig.value, idsByName.get(textConfig.value), parentName);
                        // The child shares its parent's tree so that its own children, listed
                        // after it, join the same tree.
                        treesByName.put(textConfig.value, treesByName.get(parentName));
                    } else if (Intrinsics.areEqual("text", textConfig.name) || Intrinsics.areEqual("button", textConfig.name)) {
                        NodeTree tree = treesByName.get(parentName);
                        Drawable2 drawer = drawersByName.get(textConfig.value);
                        String name = textConfig.value;

                        if (drawer instanceof TextEffect) {
                            tree.nodes.add(new NodeTree.Node(name, parentName, drawer, 8));
                        } else if (drawer instanceof ScaleTransition) {
                            tree.nodes.add(new NodeTree.Node(name, parentName, drawer, 8));
                        } else {
                            SaveManager.log(" ## ListItemDrawer : Wrong type drawer.");
                        }

                        treesByName.put(textConfig.value, treesByName.get(parentName));
                    }
                }
            }
        }
    }
}
