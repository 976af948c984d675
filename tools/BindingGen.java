// Build tool (run by tools/android-res.sh): what Android's build does for view binding and data binding.
// Copies the app's res/ to OUT_RES, with data-binding layouts (<layout> roots, @{} expressions) turned into
// plain layouts that aapt 1 reads, and writes <package>.databinding.*Binding classes for every layout:
// data-binding style (ViewDataBinding + *BindingImpl) for the layouts that the app's DataBinderMapperImpl
// lists, view-binding style for the rest. Classes already in src/main/java are not written again.
// Usage: java tools/BindingGen.java RES OUT_RES OUT_SRC PACKAGE SRC_DIR BUILD_SRC_DIR
// (SRC_DIR: src/main/java, whose mapper names the data-binding layouts; BUILD_SRC_DIR: the sources compiled.)
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Holds the whole generator as static code, with pkg and src set by main before any other method
 * runs. type(), write() and every class template read that shared state, so calling them before
 * main would produce names and paths built from null.
 */
public class BindingGen {
    /**
     * Namespace URI used with the namespace-aware parser both to read android:id and to write
     * android:tag.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * Set from the fourth argument; prefixed onto every generated package, R reference, BR
     * reference and include binding type.
     */
    static String pkg;
    /**
     * Set from BUILD_SRC_DIR; write() skips any class whose file already exists here, and the
     * merged mapper is told to add the app mapper only if it exists here.
     */
    static Path src;

    /**
     * One view with an id: field is the camelCase field name, type the fully qualified class, id
     * the raw id name, include marks an <include> whose field holds that layout's binding, and tag
     * is its binding_N number or 0 when it had no expression.
     */
    record V(String field, String type, String id, boolean include, int tag) {}

    public static void main(String[] a) throws Exception {
        Path res = Paths.get(a[0]), outRes = Paths.get(a[1]), outSrc = Paths.get(a[2]);
        pkg = a[3];
        src = Paths.get(a[5]);
        Set<String> dataLayouts = new TreeSet<>();
        // The mapper is looked up in SRC_DIR, not in src (BUILD_SRC_DIR). Without it dataLayouts
        // stays empty and every layout gets a view-binding class.
        Path mapper = Paths.get(a[4], pkg.replace('.', '/') + "/DataBinderMapperImpl.java");
        if (Files.exists(mapper)) {
            // Matches every R.layout reference anywhere in the mapper's text, so a layout becomes
            // data-binding style merely by being named there.
            Matcher m = Pattern.compile("R\\.layout\\.(\\w+)").matcher(Files.readString(mapper));
            while (m.find()) dataLayouts.add(m.group(1));
        }
        // Sorted union of variable names across all layouts, so BR numbering depends only on the
        // names and not on file order.
        Set<String> variables = new TreeSet<>();
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Needed for getAttributeNS(ANDROID, "id") in collect to find android:id; without it the
        // namespaced lookups return nothing.
        f.setNamespaceAware(true);
        // One identity transformer serialises each edited DOM back to XML unchanged apart from the
        // edits made here.
        Transformer out = TransformerFactory.newInstance().newTransformer();
        // An absent RES directory returns before BR.java and the merged mapper are written.
        if (!Files.isDirectory(res)) return;
        try (var files = Files.walk(res)) {
            for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Keeps the path below RES, e.g. RES/layout-land/main.xml becomes
                // OUT_RES/layout-land/main.xml.
                Path target = outRes.resolve(res.relativize(p).toString());
                Files.createDirectories(target.getParent());
                // Qualified folders such as layout-land also start with "layout" and are
                // processed. Any other file is copied byte for byte, replacing an earlier copy.
                String dir = p.getParent().getFileName().toString();
                if (!dir.startsWith("layout") || !p.toString().endsWith(".xml")) {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                Document doc = f.newDocumentBuilder().parse(p.toFile());
                String name = p.getFileName().toString().replace(".xml", "");
                // Style is chosen only by the mapper list: a file with a <layout> root that the
                // mapper does not name is still unwrapped, but gets a view-binding class.
                boolean data = dataLayouts.contains(name);
                Element root = doc.getDocumentElement();
                Map<String, String> vars = new LinkedHashMap<>();
                // Unwraps a data-binding file: <data> supplies the variables and the other element
                // child becomes the document root.
                if (root.getTagName().equals("layout")) {
                    Element view = null;
                    // If several non-data elements exist, the last one becomes the view.
                    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                        if (!(n instanceof Element e)) continue;
                        if (e.getTagName().equals("data")) {
                            // Searches all descendants of <data>. A repeated variable name keeps
                            // its first position in the LinkedHashMap but takes the later type.
                            NodeList vs = e.getElementsByTagName("variable");
                            for (int i = 0; i < vs.getLength(); i++) {
                                Element v = (Element) vs.item(i);
                                vars.put(v.getAttribute("name"), v.getAttribute("type"));
                            }
                        } else view = e;
                    }
                    // Namespace declarations on <layout> are copied onto the new root so prefixes
                    // such as app: still resolve once the wrapper is gone.
                    NamedNodeMap ns = root.getAttributes();
                    for (int i = 0; i < ns.getLength(); i++) {
                        Attr at = (Attr) ns.item(i);
                        if (at.getName().startsWith("xmlns:")) view.setAttribute(at.getName(), at.getValue());
                    }
                    doc.replaceChild(view, root);
                    root = view;
                }
                // Variables of every layout enter BR, including those of layouts generated in
                // view-binding style.
                variables.addAll(vars.keySet());
                List<V> views = new ArrayList<>();
                // One-element array so the recursive collect calls share and advance one counter;
                // afterwards tags[0] is the highest binding_N number, which dataImpl needs.
                int[] tags = {0};
                // Called with isRoot true, so the root itself never becomes a field nor receives a
                // binding tag.
                collect(root, views, tags, true, data);
                // The app's mapper compares the root tag with its hidden layout tag, which decodes to "".
                if (data) root.setAttributeNS(ANDROID, "android:tag", "");
                // Written after collect, so the output file no longer has any @{} attributes and
                // carries the binding_N tags.
                out.transform(new DOMSource(doc), new StreamResult(target.toFile()));
                // E.g. "activity_main" gives "ActivityMainBinding".
                String cls = camel(name, true) + "Binding";
                if (data) {
                    write(outSrc, cls, dataBase(cls, root, views, vars));
                    write(outSrc, cls + "Impl", dataImpl(cls, name, root, views, vars, tags[0]));
                } else if (!root.getTagName().equals("merge")) {
                    write(outSrc, cls, viewBase(cls, root, views));
                }
            }
        }
        // _all is 0 and variables count up from 1 in sorted order, e.g. {item, viewModel} gives
        // item = 1 and viewModel = 2.
        StringBuilder br = new StringBuilder("package " + pkg + ";\n\npublic class BR {\n  public static final int _all = 0;\n");
        int i = 1;
        for (String v : variables) br.append("  public static final int ").append(v).append(" = ").append(i++).append(";\n");
        // Unlike write(), BR.java is written even if one exists in src.
        Path brFile = outSrc.resolve(pkg.replace('.', '/') + "/BR.java");
        Files.createDirectories(brFile.getParent());
        Files.writeString(brFile, br.append("}\n").toString());
        // What Android's build generates in androidx.databinding: the merged mapper that lists the app's own.
        Path merged = outSrc.resolve("androidx/databinding/DataBinderMapperImpl.java");
        Files.createDirectories(merged.getParent());
        // This file is written on every run. The app mapper is added only when its source exists
        // in BUILD_SRC_DIR, a different check from the SRC_DIR lookup at the start.
        Files.writeString(merged, "package androidx.databinding;\n\npublic class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
                + "  DataBinderMapperImpl() {\n"
                + (Files.exists(src.resolve(pkg.replace('.', '/') + "/DataBinderMapperImpl.java")) ? "    addMapper(new " + pkg + ".DataBinderMapperImpl());\n" : "")
                + "  }\n}\n");
    }

    // Walks the view tree: views with an id become fields; views with @{} expressions get a binding_N tag.
    static void collect(Element e, List<V> views, int[] tags, boolean isRoot, boolean data) {
        boolean expr = false;
        NamedNodeMap ns = e.getAttributes();
        // Walks backwards because removing an attribute from the live NamedNodeMap shifts later
        // indexes; a forward loop would skip the attribute after each removal.
        for (int i = ns.getLength() - 1; i >= 0; i--) {
            Attr at = (Attr) ns.item(i);
            if (at.getValue().startsWith("@{")) {
                e.removeAttributeNode(at);
                expr = true;
            }
        }
        int tag = 0;
        // Numbers are handed out in pre-order, parent before children, starting at 1. The root is
        // excluded even if it had expressions.
        if (expr && !isRoot) {
            tag = ++tags[0];
            e.setAttributeNS(ANDROID, "android:tag", "binding_" + tag);
        }
        // Returns an empty string when the element has no android:id, which the next check relies
        // on.
        String id = e.getAttributeNS(ANDROID, "id");
        if (!isRoot && !id.isEmpty()) {
            // Takes the text after the first '/', e.g. "@+id/user_name" gives id "user_name" and
            // field "userName".
            String idName = id.substring(id.indexOf('/') + 1);
            boolean include = e.getTagName().equals("include");
            views.add(new V(camel(idName, false), type(e), idName, include, tag));
        }
        // An <include>'s children are not walked: its views belong to the included layout's own
        // binding.
        if (e.getTagName().equals("include")) return;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element c) collect(c, views, tags, false, data);
    }

    static String type(Element e) {
        String t = e.getTagName();
        if (t.equals("include")) {
            String l = e.getAttribute("layout");
            return pkg + ".databinding." + camel(l.substring(l.indexOf('/') + 1), true) + "Binding";
        }
        if (t.equals("view")) t = e.getAttribute("class");
        if (t.contains(".")) return t;
        if (Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView").contains(t)) return "android.view." + t;
        if (t.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + t;
    }

    /**
     * Drops each underscore and uppercases the character after it, e.g. ("activity_main", true)
     * gives "ActivityMain" and ("user_name", false) gives "userName".
     */
    static String camel(String s, boolean upper) {
        StringBuilder b = new StringBuilder();
        boolean up = upper;
        for (char c : s.toCharArray()) {
            if (c == '_') { up = true; continue; }
            b.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        // Field names always start lowercase, even for an id such as "Title", which becomes
        // "title".
        if (!upper && b.length() > 0) b.setCharAt(0, Character.toLowerCase(b.charAt(0)));
        return b.toString();
    }

    static String rootType(Element root) {
        return root.getTagName().equals("merge") ? "android.view.View" : type(root);
    }

    /**
     * Emits a ViewBinding class: inflate() inflates the layout without attaching, then bind()
     * looks up each id field below the root and casts the root to its tag's type.
     */
    static String viewBase(String cls, Element root, List<V> views) {
        String rt = rootType(root);
        StringBuilder b = new StringBuilder("package " + pkg + ".databinding;\n\n");
        b.append("public final class ").append(cls).append(" implements androidx.viewbinding.ViewBinding {\n");
        b.append("  public final ").append(rt).append(" rootView;\n");
        for (V v : views) b.append("  public final ").append(v.type).append(' ').append(v.field).append(";\n");
        b.append("\n  private ").append(cls).append("(").append(rt).append(" rootView");
        for (V v : views) b.append(", ").append(v.type).append(' ').append(v.field);
        b.append(") {\n    this.rootView = rootView;\n");
        for (V v : views) b.append("    this.").append(v.field).append(" = ").append(v.field).append(";\n");
        b.append("  }\n\n  @Override\n  public ").append(rt).append(" getRoot() {\n    return rootView;\n  }\n\n");
        b.append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n");
        b.append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {\n");
        b.append("    android.view.View root = inflater.inflate(").append(pkg).append(".R.layout.").append(layoutName(cls))
                .append(", parent, false);\n    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n");
        b.append("  public static ").append(cls).append(" bind(android.view.View rootView) {\n");
        // With no id fields there is nothing to look up, so bind only casts the root.
        if (views.isEmpty()) return b.append("    return new ").append(cls).append("((").append(rt).append(") rootView);\n  }\n}\n").toString();
        // The labeled block lets any failed lookup break out to the throw. At that point id still
        // holds the missing view's id, so the message can name it; success returns from inside the
        // block.
        b.append("    int id;\n    missingId: {\n");
        for (V v : views) {
            b.append("      id = ").append(pkg).append(".R.id.").append(v.id).append(";\n");
            if (v.include) {
                // An included layout is found by its <include> id and wrapped by that layout's own
                // binding bind().
                b.append("      android.view.View ").append(v.field).append("View = rootView.findViewById(id);\n");
                b.append("      if (").append(v.field).append("View == null) break missingId;\n");
                b.append("      ").append(v.type).append(' ').append(v.field).append(" = ").append(v.type).append(".bind(").append(v.field).append("View);\n");
            } else {
                b.append("      ").append(v.type).append(' ').append(v.field).append(" = rootView.findViewById(id);\n");
                b.append("      if (").append(v.field).append(" == null) break missingId;\n");
            }
        }
        b.append("      return new ").append(cls).append("((").append(rt).append(") rootView");
        for (V v : views) b.append(", ").append(v.field);
        b.append(");\n    }\n    throw new NullPointerException(\"Missing required view with ID: \" + rootView.getResources().getResourceName(id));\n  }\n}\n");
        return b.toString();
    }

    /**
     * Abstract data-binding base: id views become final fields, variables become protected fields
     * with abstract setters implemented in the Impl class, and inflate/bind go through
     * DataBindingUtil with this layout's id.
     */
    static String dataBase(String cls, Element root, List<V> views, Map<String, String> vars) {
        StringBuilder b = new StringBuilder("package " + pkg + ".databinding;\n\n");
        b.append("public abstract class ").append(cls).append(" extends androidx.databinding.ViewDataBinding {\n");
        for (V v : views) b.append("  public final ").append(v.type).append(' ').append(v.field).append(";\n");
        vars.forEach((n, t) -> b.append("  protected ").append(t).append(' ').append(n).append(";\n"));
        // Constructor parameters follow the order of views, the same order dataImpl uses when
        // passing the bindings array entries.
        b.append("\n  protected ").append(cls).append("(Object _bindingComponent, android.view.View _root, int _localFieldCount");
        for (V v : views) b.append(", ").append(v.type).append(' ').append(v.field);
        b.append(") {\n    super(_bindingComponent, _root, _localFieldCount);\n");
        for (V v : views) b.append("    this.").append(v.field).append(" = ").append(v.field).append(";\n");
        b.append("  }\n");
        vars.forEach((n, t) -> {
            String cap = camel(n, true);
            b.append("\n  public abstract void set").append(cap).append("(").append(t).append(' ').append(n).append(");\n");
            b.append("\n  public ").append(t).append(" get").append(cap).append("() {\n    return ").append(n).append(";\n  }\n");
        });
        // Recovers the layout resource name from the class name via layoutName.
        String lay = pkg + ".R.layout." + layoutName(cls);
        b.append("\n  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater) {\n    return inflate(inflater, null, false);\n  }\n\n");
        b.append("  public static ").append(cls).append(" inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {\n");
        b.append("    return androidx.databinding.DataBindingUtil.inflate(inflater, ").append(lay).append(", root, attachToRoot);\n  }\n\n");
        b.append("  public static ").append(cls).append(" bind(android.view.View view) {\n    return (").append(cls)
                .append(") androidx.databinding.DataBindingUtil.bind(view, ").append(lay).append(");\n  }\n}\n");
        return b.toString();
    }

    /**
     * Bindings array slots are 0 for the root, 1 to tagged for binding_N views, then one per
     * remaining id view. E.g. tagged = 2 with views a (tag 1), b and c (untagged) gives slots 1, 3
     * and 4, and count 5.
     */
    static String dataImpl(String cls, String name, Element root, List<V> views, Map<String, String> vars, int tagged) {
        int count = 1 + tagged;
        StringBuilder ids = new StringBuilder();
        Map<V, Integer> slot = new LinkedHashMap<>();
        for (V v : views) {
            // A tagged view with an id reuses its tag slot and is not registered in sViewsWithIds.
            if (v.tag > 0) { slot.put(v, v.tag); continue; }
            slot.put(v, count);
            ids.append("    sViewsWithIds.put(").append(pkg).append(".R.id.").append(v.id).append(", ").append(count++).append(");\n");
        }
        StringBuilder b = new StringBuilder("package " + pkg + ".databinding;\n\n");
        b.append("public class ").append(cls).append("Impl extends ").append(cls).append(" {\n");
        b.append("  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();\n");
        b.append("  static {\n").append(ids).append("  }\n\n");
        b.append("  public ").append(cls).append("Impl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {\n");
        // count has been advanced past the last id slot, so it is the full array length
        // mapBindings must allocate.
        b.append("    this(bindingComponent, root, mapBindings(bindingComponent, root, ").append(count).append(", null, sViewsWithIds));\n  }\n\n");
        b.append("  private ").append(cls).append("Impl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {\n");
        // Zero local fields: no observables are tracked, matching the onFieldChange below, which
        // always returns false.
        b.append("    super(bindingComponent, root, 0");
        for (V v : views) {
            int s = slot.get(v);
            // A missing include view yields a null binding instead of calling bind on null.
            if (v.include) b.append(", bindings[").append(s).append("] != null ? ").append(v.type).append(".bind((android.view.View) bindings[").append(s).append("]) : null");
            else b.append(", (").append(v.type).append(") bindings[").append(s).append("]");
        }
        b.append(");\n    setRootTag(root);\n  }\n");
        StringBuilder set = new StringBuilder();
        vars.forEach((n, t) -> {
            String cap = camel(n, true);
            b.append("\n  @Override\n  public void set").append(cap).append("(").append(t).append(' ').append(n).append(") {\n");
            b.append("    this.").append(n).append(" = ").append(n).append(";\n  }\n");
            // setVariable dispatch compares the BR id of each variable and casts the value to its
            // declared type.
            set.append("    if (").append(pkg).append(".BR.").append(n).append(" == variableId) {\n      set").append(cap)
                    .append("((").append(t).append(") variable);\n      return true;\n    }\n");
        });
        b.append("\n  @Override\n  public boolean setVariable(int variableId, Object variable) {\n").append(set).append("    return false;\n  }\n");
        // Setters only store the value, and executeBindings is empty; the removed @{} expressions
        // are not evaluated anywhere.
        b.append("\n  @Override\n  public boolean hasPendingBindings() {\n    return false;\n  }\n");
        b.append("\n  @Override\n  public void invalidateAll() {\n  }\n");
        b.append("\n  @Override\n  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n    return false;\n  }\n");
        b.append("\n  @Override\n  protected void executeBindings() {\n  }\n}\n");
        return b.toString();
    }

    /**
     * Reverses camel: strips a trailing "Binding", inserts '_' before each capital that follows a
     * lowercase letter or digit, then lowercases, e.g. "ActivityMainBinding" gives
     * "activity_main".
     */
    static String layoutName(String cls) {
        return cls.replaceAll("Binding$", "").replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    static void write(Path outSrc, String cls, String text) throws IOException {
        String rel = pkg.replace('.', '/') + "/databinding/" + cls + ".java";
        // A hand-written class at the same path in src wins, and nothing is written.
        if (Files.exists(src.resolve(rel))) return;
        Path p = outSrc.resolve(rel);
        Files.createDirectories(p.getParent());
        Files.writeString(p, text);
    }
}
