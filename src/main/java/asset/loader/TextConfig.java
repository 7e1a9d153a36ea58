/*
 * Parses one text layout record from a list of strings: a name, a value, four floats for a Rect2,
 * then optional key/value pairs stored in extras. The nested TextStyle turns such an extras map
 * into display settings. It resolves the text through StringTable and uses a default for any
 * missing key.
 */
package asset.loader;

import android.graphics.Color;

import kotlin.text.StringsKt;

import app.geometry.Rect2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TextConfig {

    public String name;

    public final HashMap<String, String> extras;

    public Rect2 bounds;

    public String value;

    /**
     * params needs at least six entries: two strings, then four that parse as floats. After them,
     * an odd trailing entry is dropped because each pair needs both items.
     */
    public TextConfig(ArrayList params) {
        super();
        this.name = "";
        this.extras = new HashMap();
        this.name = (String) params.get(0);
        this.value = (String) params.get(1);
        this.bounds = new Rect2(Float.parseFloat((String) params.get(2)), Float.parseFloat((String) params.get(3)), Float.parseFloat((String) params.get(4)), Float.parseFloat((String) params.get(5)));

        // The remaining entries are key/value pairs.
        for (int i = 6; params.size() >= i + 2; i += 2) {
            ((HashMap) this.extras).put(params.get(i), params.get(i + 1));
        }

    }

    public static final class TextStyle {
        public final String text;
        public final float textSize;
        public final int textColor;
        public final int textAlign;

        public TextStyle(HashMap<String, String> hash) {
            super();
            String value;
            if (hash.containsKey("text")) {
                value = hash.get("text");
                Intrinsics.checkNotNull(value);
            } else {
                value = "";
            }

            String key = value;
            // An empty text key gives empty text without a lookup, while a key missing from
            // StringTable comes back unchanged as the text.
            boolean hasKey = key.length() > 0;
            if (hasKey) {
                value = StringTable.getString(key);
            } else {
                value = "";
            }

            this.text = value;
            float size;
            if (hash.containsKey("textSize")) {
                value = hash.get("textSize");
                Intrinsics.checkNotNull(value);
                size = Float.parseFloat(value);
            } else {
                size = 0.5F;
            }

            this.textSize = size;
            int number;
            if (hash.containsKey("textColor")) {
                value = hash.get("textColor");
                Intrinsics.checkNotNull(value);
                // "r,g,b" becomes an opaque ARGB colour.
                List items = StringsKt.split(value, new String[]{","}, false, 0);
                // E.g. "255,128,0": 255*65536 - 16777216 + 128*256 + 0 = -32768, which is
                // 0xFFFF8000 with alpha 255. Subtracting 16777216 sets the top byte to 255 when
                // the red part is within 0 to 255.
                number = Integer.parseInt((String) items.get(0)) * 65536 - 16777216 + Integer.parseInt((String) items.get(1)) * 256 + Integer.parseInt((String) items.get(2));
            } else {
                number = Color.BLACK;
            }

            this.textColor = number;
            if (hash.containsKey("textAlign")) {
                value = hash.get("textAlign");
                Intrinsics.checkNotNull(value);
                number = Integer.parseInt(value);
            } else {
                number = 1;
            }

            this.textAlign = number;
        }
    }
}
