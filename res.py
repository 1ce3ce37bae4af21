#!/usr/bin/env python3
"""Resource step of the build (run by Maven in generate-sources).

Unpacks the AARs that Maven copied to target/aar (classes into target/classes), mends the three constructs of
their res that aapt v1 rejects, links the app's and the libraries' resources with aapt keeping the ids of the
committed src/main/java/com/rennovex/R.java, writes the libraries' R classes to target/generated-sources/r and
Robolectric's test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.abspath(__file__))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, "target")
AAR = os.path.join(TARGET, "aar")
CLASSES = os.path.join(TARGET, "classes")
GEN = os.path.join(TARGET, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src", "main", "res")


def unpack():
    libs = []
    for aar in sorted(glob.glob(os.path.join(AAR, "*.aar"))):
        out = aar[:-4]
        if not os.path.isdir(out) or os.path.getmtime(out) < os.path.getmtime(aar):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            mend_res(os.path.join(out, "res"))
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith("META-INF/")])
        m = re.search(r'package="([^"]+)"', open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read())
        libs.append((os.path.join(out, "res"), m.group(1)))
    return libs


def mend_res(res):
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'(<attr\b[^>]*name="android:[^"]+"[^>]*?)\s+format="[^"]*"', r"\1", new)
        new = re.sub(r'(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]+")', r"\1\2", new)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def aapt(libs, args, extra_res):
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK]
    for res in [APP_RES] + list(extra_res) + [r for r, _ in libs if os.path.isdir(r)]:
        cmd += ["-S", res]
    subprocess.run(cmd + list(args), check=True)


def pin(symbols, values):
    known = set()
    for line in open(symbols, encoding="utf-8"):
        parts = line.split()
        if len(parts) >= 3 and parts[0] == "int":
            known.add((parts[1], parts[2]))
    r_java = open(os.path.join(ROOT, "src", "main", "java", "com", "rennovex", "R.java"), encoding="utf-8").read()
    out = ['<?xml version="1.0" encoding="utf-8"?>', "<resources>"]
    rtype = None
    for line in r_java.splitlines():
        m = re.search(r"class (\w+) \{", line)
        if m:
            rtype = m.group(1)
        m = re.search(r"int (\w+)\s*=\s*(\w+);", line)
        if not m or (rtype, m.group(1)) not in known:
            continue
        name, value = m.group(1), int(m.group(2), 0)
        res_name = name.replace("_", ".") if rtype == "style" else name
        if rtype == "id":
            out.append(f'<item type="id" name="{name}"/>')
        out.append(f'<public type="{rtype}" name="{res_name}" id="0x{value:08x}"/>')
    out.append("</resources>")
    os.makedirs(values, exist_ok=True)
    open(os.path.join(values, "public.xml"), "w", encoding="utf-8").write("\n".join(out) + "\n")


def main():
    os.makedirs(CLASSES, exist_ok=True)
    libs = unpack()
    symbols = os.path.join(TARGET, "r-symbols")
    os.makedirs(symbols, exist_ok=True)
    aapt(libs, ["-J", symbols, "--output-text-symbols", symbols], [])
    pinned = os.path.join(TARGET, "pinned-res")
    pin(os.path.join(symbols, "R.txt"), os.path.join(pinned, "values"))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    packages = ":".join(sorted({p for _, p in libs if p != "com.rennovex"}))
    aapt(libs, ["-F", os.path.join(TARGET, "resources.ap_"), "-J", GEN, "--extra-packages", packages], [pinned])
    os.remove(os.path.join(GEN, "com", "rennovex", "R.java"))
    tools = os.path.join(CLASSES, "com", "android", "tools")
    os.makedirs(tools, exist_ok=True)
    with open(os.path.join(tools, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write(f"android_merged_manifest={MANIFEST}\nandroid_resource_apk={os.path.join(TARGET, 'resources.ap_')}\n"
                "android_custom_package=com.rennovex\n")


if __name__ == "__main__":
    main()
