#!/usr/bin/env python3
"""Android build steps that Maven lacks: unpacks the AARs that maven-dependency-plugin copied,
runs aapt for the app's two R classes and resource apk, writes each library's R from the app's
ids, writes a view binding per layout, and Robolectric's test_config.properties.
Usage (from the project root): python3 build/android.py <framework-res.apk>"""
import os, re, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = sys.argv[1]
TARGET = 'target'
GEN = os.path.join(TARGET, 'generated-sources', 'android')
ANDROID = '{http://schemas.android.com/apk/res/android}'
APP, UI = 'com.seltafen.fitness', 'com.seltafen.fitness.ui'
RES = {'src/main/res': APP, 'src/main/res-ui': UI}


def unpack(folder, classes):
    """Extracts each AAR's class jars into classes; returns (res dir, package, R.txt) of each."""
    libs = []
    for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        out = os.path.join(TARGET, 'aar', name[:-4])
        with zipfile.ZipFile(os.path.join(folder, name)) as aar:
            if not os.path.isdir(out):
                aar.extractall(out)
                fix_values(os.path.join(out, 'res'))
            for jar in [n for n in aar.namelist() if n == 'classes.jar' or re.match(r'libs/.*\.jar$', n)]:
                with zipfile.ZipFile(os.path.join(out, jar)) as z:
                    z.extractall(classes, [n for n in z.namelist() if n.endswith(('.class', '.kotlin_module'))])
        package = ET.parse(os.path.join(out, 'AndroidManifest.xml')).getroot().get('package')
        libs.append((os.path.join(out, 'res'), package, os.path.join(out, 'R.txt')))
    return libs


def fix_values(res):
    """aapt v1 refuses two aapt2-only forms in AAR values files."""
    for root, _, files in os.walk(res):
        for f in files:
            if os.path.basename(root).startswith('values') and f.endswith('.xml'):
                path = os.path.join(root, f)
                text = open(path, encoding='utf-8').read()
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', text)
                text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
                open(path, 'w', encoding='utf-8').write(text)


def library_r(libs):
    """A slim R per library: the entries of its R.txt, with the app's final ids."""
    app = {}
    for line in open(os.path.join(TARGET, 'R.txt')):
        kind, type_, name, value = line.strip().split(' ', 3)
        app[(type_, name)] = (kind, value)
    done = {APP, UI}
    for _, package, rtxt in libs:
        if package in done or not os.path.isfile(rtxt):
            continue
        done.add(package)
        types = {}
        for line in open(rtxt):
            parts = line.split(' ', 3)
            if len(parts) == 4 and (parts[1], parts[2]) in app:
                types.setdefault(parts[1], []).append(parts[2])
        body = []
        for type_, names in types.items():
            body.append('  public static final class %s {' % type_)
            for name in names:
                kind, value = app[(type_, name)]
                body.append('    public static final %s %s = %s;' % (kind, name, value.replace('{', 'new int[]{')))
            body.append('  }')
        write_java(package, 'R', 'public final class R {\n%s\n}\n' % '\n'.join(body))


def write_java(package, name, body):
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, name + '.java'), 'w') as f:
        f.write('package %s;\n\n%s' % (package, body))


def view_class(tag):
    if '.' in tag:
        return tag
    return {'View': 'android.view.View', 'WebView': 'android.webkit.WebView'}.get(tag, 'android.widget.' + tag)


def camel(name, upper=False):
    words = name.split('_')
    text = words[0] + ''.join(w[:1].upper() + w[1:] for w in words[1:])
    return text[:1].upper() + text[1:] if upper else text


def binding(layout, package):
    """The view binding of one layout: a field per view with an id, as Gradle's generator names them."""
    name = os.path.basename(layout)[:-4]
    root = ET.parse(layout).getroot()
    root_type = view_class(root.tag)
    views = [(camel(e.get(ANDROID + 'id').split('/')[-1]), view_class(e.tag), e.get(ANDROID + 'id').split('/')[-1])
             for e in root.iter() if e.get(ANDROID + 'id', '').startswith('@+id/') or e.get(ANDROID + 'id', '').startswith('@id/')]
    cls = camel(name, True) + 'Binding'
    r = package + '.R'
    fields = ''.join('  public final %s %s;\n' % (t, f) for f, t, _ in views)
    assign = ''.join('    this.%s = (%s) rootView.findViewById(%s.id.%s);\n' % (f, t, r, i) for f, t, i in views)
    write_java(package + '.databinding', cls, f'''public final class {cls} implements androidx.viewbinding.ViewBinding {{
  private final {root_type} rootView;
{fields}
  private {cls}(android.view.View rootView) {{
    this.rootView = ({root_type}) rootView;
{assign}  }}

  @Override
  public {root_type} getRoot() {{
    return rootView;
  }}

  public static {cls} inflate(android.view.LayoutInflater inflater) {{
    return inflate(inflater, null, false);
  }}

  public static {cls} inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {{
    android.view.View root = inflater.inflate({r}.layout.{name}, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }}

  public static {cls} bind(android.view.View rootView) {{
    return new {cls}(rootView);
  }}
}}
''')


def main():
    libs = unpack(os.path.join(TARGET, 'aars', 'main'), os.path.join(TARGET, 'classes'))
    unpack(os.path.join(TARGET, 'aars', 'test'), os.path.join(TARGET, 'test-classes'))
    os.makedirs(GEN, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch', '-M', 'src/main/AndroidManifest.xml',
               '-I', FRAMEWORK, '-J', GEN, '-F', os.path.join(TARGET, 'app.ap_'), '--output-text-symbols', TARGET,
               '--custom-package', APP, '--extra-packages', UI]
    for res in list(RES) + [res for res, _, _ in libs if os.path.isdir(res)]:
        command += ['-S', res]
    subprocess.run(command, check=True)
    library_r(libs)
    for res, package in RES.items():
        folder = os.path.join(res, 'layout')
        for layout in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            binding(os.path.join(folder, layout), package)
    config = os.path.join(TARGET, 'test-config', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' % (
            os.path.abspath('src/main/AndroidManifest.xml'), os.path.abspath(os.path.join(TARGET, 'app.ap_')), APP))


main()
