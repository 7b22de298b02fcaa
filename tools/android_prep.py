#!/usr/bin/env python3
"""Android steps of the Maven build (run by maven-antrun-plugin in generate-sources).

1. Unzips each AAR that maven-dependency-plugin copied to <build>/aar-files/{main,test}/
   into <build>/aar/{main,test}/<name>/.
2. Extracts each AAR's classes.jar and libs/*.jar into <build>/classes (test AARs:
   <build>/test-classes), keeping META-INF/*.kotlin_module (kotlinc needs it for top-level functions).
3. Rewrites the unpacked res/ of the AARs into a form that aapt v1 accepts (aapt2-only syntax):
   <id name=".."/> -> <item type="id" name=".."/>, no format= on android: attrs,
   @id/x -> @+id/x in XML files (forward references). (Inline <aapt:attr> needs nothing: this aapt
   extracts it itself, as <name>_1, _2, ...)
4. Runs aapt v1: app res first (first -S wins), then every AAR's res, against framework-res.apk;
   writes R.java for the app package and for every library package whose classes read their own R
   (--extra-packages), and <build>/resources.ap_ (resources, binary manifest, the app's and every
   AAR's assets/) for Robolectric.
5. Writes com/android/tools/test_config.properties (read by Robolectric) into <build>/test-classes.

Usage: android_prep.py <project basedir> <build dir> <app package> [<stand-in packages that read the app's R>]
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

AAPT = os.environ.get("AAPT", "aapt")
FRAMEWORK_RES = os.environ.get("FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk")


def unpack_aars(build, kind):
    src = os.path.join(build, "aar-files", kind)
    dest_classes = os.path.join(build, "classes" if kind == "main" else "test-classes")
    os.makedirs(dest_classes, exist_ok=True)
    dirs = []
    for name in sorted(os.listdir(src)) if os.path.isdir(src) else []:
        if not name.endswith(".aar"):
            continue
        aar = os.path.join(src, name)
        d = os.path.join(build, "aar", kind, name[:-4])
        marker = os.path.join(d, ".unpacked")
        if not os.path.exists(marker) or os.path.getmtime(aar) > os.path.getmtime(marker):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(d)
            if os.path.isdir(os.path.join(d, "res")):
                fix_res(os.path.join(d, "res"))
            open(marker, "w").close()
        jars = [os.path.join(d, "classes.jar")]
        libs = os.path.join(d, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(dest_classes, [n for n in z.namelist() if n != "META-INF/MANIFEST.MF"])
        dirs.append(d)
    return dirs


def fix_res(res):
    for sub in sorted(os.listdir(res)):
        subdir = os.path.join(res, sub)
        for f in sorted(os.listdir(subdir)):
            path = os.path.join(subdir, f)
            if not f.endswith(".xml"):
                continue
            with open(path, encoding="utf-8") as fh:
                text = fh.read()
            new = text
            if sub == "values" or sub.startswith("values-"):
                new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'(<attr\s+)format="[^"]*"\s+(name="android:[^"]+")', r"\1\2", new)
                new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
            else:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                with open(path, "w", encoding="utf-8") as fh:
                    fh.write(new)


def manifest_package(d):
    with open(os.path.join(d, "AndroidManifest.xml"), encoding="utf-8") as fh:
        m = re.search(r'package="([^"]+)"', fh.read())
    return m.group(1) if m else None


def reads_own_r(d, pkg):
    """True if the AAR's classes reference <pkg>/R$..., i.e. need an R class generated for them."""
    needle = (pkg.replace(".", "/") + "/R$").encode()
    jar = os.path.join(d, "classes.jar")
    if not os.path.isfile(jar):
        return False
    with zipfile.ZipFile(jar) as z:
        return any(n.endswith(".class") and needle in z.read(n) for n in z.namelist())


def main():
    base, build, app_pkg = sys.argv[1:4]
    stand_in_pkgs = sys.argv[4].split(":") if len(sys.argv) > 4 else []
    main_dir = os.path.join(base, "src", "main")
    aars = unpack_aars(build, "main")
    unpack_aars(build, "test")

    res_args = ["-S", os.path.join(main_dir, "res")]
    pkgs = set(stand_in_pkgs)
    for d in aars:
        res = os.path.join(d, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_args += ["-S", res]
        pkg = manifest_package(d)
        rtxt = os.path.join(d, "R.txt")
        if pkg and pkg != app_pkg and os.path.isfile(rtxt) and os.path.getsize(rtxt) > 0 and reads_own_r(d, pkg):
            pkgs.add(pkg)
    assets = os.path.join(main_dir, "assets")
    asset_dirs = [a for a in [assets] + [os.path.join(d, "assets") for d in aars] if os.path.isdir(a)]
    gen = os.path.join(build, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = [AAPT, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(main_dir, "AndroidManifest.xml")] + res_args
    for a in asset_dirs:  # the app's assets and every AAR's (e.g. android-device-names' database)
        cmd += ["-A", a]
    cmd += ["-I", FRAMEWORK_RES, "-J", gen, "-F", os.path.join(build, "resources.ap_")]
    if pkgs:
        cmd += ["--extra-packages", ":".join(sorted(pkgs))]
    subprocess.run(cmd, check=True)

    # aapt v1 writes long javadoc for every styleable: drop comments (R.java shrinks ~5x)
    for root, _, files in os.walk(gen):
        for f in files:
            p = os.path.join(root, f)
            with open(p, encoding="utf-8") as fh:
                text = fh.read()
            text = re.sub(r"/\*.*?\*/", "", text, flags=re.S)
            text = re.sub(r"\n\s*\n", "\n", text)
            with open(p, "w", encoding="utf-8") as fh:
                fh.write(text)

    cfg = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as fh:
        fh.write("android_merged_manifest=%s\n" % os.path.join(main_dir, "AndroidManifest.xml"))
        fh.write("android_resource_apk=%s\n" % os.path.join(build, "resources.ap_"))
        fh.write("android_merged_assets=%s\n" % assets)  # not read by Robolectric 4.18.1 (assets come from the apk)
        fh.write("android_custom_package=%s\n" % app_pkg)


if __name__ == "__main__":
    main()
