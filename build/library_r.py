"""Writes <package>.R for each unpacked AAR: the symbols of its R.txt with the ids of the app's linked R.txt."""
import os, re, sys

target = sys.argv[1]
app = {}
for line in open(os.path.join(target, "r-txt", "R.txt")):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    app[(typ, name)] = (kind, value)

for lib in sorted(os.listdir(os.path.join(target, "aar"))):
    d = os.path.join(target, "aar", lib)
    rtxt, manifest = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
    if not (os.path.isfile(rtxt) and os.path.isfile(manifest)) or lib.startswith("androidx.test."):
        continue
    package = re.search(r'package="([^"]+)"', open(manifest, encoding="utf-8").read()).group(1)
    if package == "com.gaozongmdw.earth":
        continue
    types = {}
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in app:
            types.setdefault(parts[1], set()).add(parts[2])
    out = os.path.join(target, "generated-sources", "r", *package.split("."))
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "R.java"), "w") as f:
        f.write("package %s;\n\npublic final class R {\n" % package)
        for typ in sorted(types):
            f.write("    public static final class %s {\n" % typ)
            for name in sorted(types[typ]):
                kind, value = app[(typ, name)]
                if kind == "int[]":
                    value = "{ " + value.strip("{} ") + " }"
                f.write("        public static final %s %s = %s;\n" % (kind, name, value))
            f.write("    }\n")
        f.write("}\n")
