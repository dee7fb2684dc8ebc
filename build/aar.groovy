// Runs in generate-sources via gmavenplus. Bindings: project, log.
// 1) unpack every AAR dependency to target/aar/<artifactId>/
// 2) expand classes.jar (+ libs/*.jar) into target/classes (compile/runtime AARs)
//    or target/test-classes (test-only AARs, e.g. androidx.test:monitor)
// 3) run aapt over app res + AAR res -> resource apk + R.java (app, extra and library packages)
// 4) write com/android/tools/test_config.properties for Robolectric
import java.util.zip.ZipFile

def props = project.properties
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
File mainCls = new File(project.build.outputDirectory)
File testCls = new File(project.build.testOutputDirectory)
File base = project.basedir
String appPkg = props['android.package']

def unzip = { File zip, File dest, Closure<Boolean> accept ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.isDirectory() || !accept(e.name)) return
            File out = new File(dest, e.name)
            out.parentFile.mkdirs()
            out.withOutputStream { os -> zf.getInputStream(e).withCloseable { is -> os << is } }
        }
    }
}

def refersTo = { File jar, String needle ->
    new ZipFile(jar).withCloseable { zf ->
        zf.entries().any { e -> e.name.endsWith('.class') && new String(zf.getInputStream(e).bytes, 'ISO-8859-1').contains(needle) }
    }
}

def resDirs = []
def libPkgs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dest = new File(aarRoot, a.artifactId)
    File stamp = new File(dest, '.stamp')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        dest.deleteDir()
        unzip(a.file, dest) { true }
        stamp.text = a.id
    }
    File cls = (a.scope == 'test') ? testCls : mainCls
    def jars = [new File(dest, 'classes.jar')] + (new File(dest, 'libs').listFiles({ f -> f.name.endsWith('.jar') } as FileFilter) ?: [])
    File marker = new File(cls, "META-INF/aar-expanded/${a.artifactId}")
    if (!marker.exists() || marker.lastModified() < stamp.lastModified()) {
        jars.findAll { it.exists() }.each { j -> unzip(j, cls) { n -> !n.startsWith('META-INF/') } }
        marker.parentFile.mkdirs(); marker.text = a.id
    }
    if (a.scope != 'test') {
        File res = new File(dest, 'res')
        if (res.isDirectory() && res.list().length > 0) resDirs << res
        def m = (new File(dest, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)
        // only generate an R class for library packages whose bytecode references <pkg>/R$...
        if (m.find() && jars.findAll { it.exists() }.any { refersTo(it, m.group(1).replace('.', '/') + '/R$') }) libPkgs << m.group(1)
    }
}

// manifest placeholders (${package})
File outDir = new File(target, 'aapt')
outDir.mkdirs()
File manifest = new File(outDir, 'AndroidManifest.xml')
manifest.text = new File(base, 'src/main/AndroidManifest.xml').text.replace('${package}', appPkg)

File gen = new File(target, 'generated-sources/aapt')
gen.mkdirs()
File apk = new File(outDir, 'resources.ap_')
// up-to-date check: keeps R.java timestamps stable so javac/kotlinc are not forced to rebuild
long newest = [new File(base, 'pom.xml'), new File(base, 'src/main/AndroidManifest.xml')]*.lastModified().max()
[new File(base, 'src/main/res'), new File(base, 'src/main/assets')].findAll { it.isDirectory() }.each { d ->
    d.eachFileRecurse { f -> newest = Math.max(newest, f.lastModified()) }
}
resDirs.each { d -> newest = Math.max(newest, new File(d.parentFile, '.stamp').lastModified()) }
boolean upToDate = apk.exists() && apk.lastModified() >= newest
def extra = ((props['android.extraPackages'] ?: '').split(':').findAll { it } + libPkgs).unique()
def cmd = [props['aapt.executable'] ?: 'aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', manifest.path, '-I', props['android.frameworkRes'],
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
File assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-J', gen.path, '--extra-packages', extra.join(':'), '-F', apk.path]
if (upToDate) {
    log.info('aapt: resources up to date')
} else {
    log.info('aapt: ' + cmd.join(' '))
    def pb = new ProcessBuilder(cmd as String[]).redirectErrorStream(true)
    def p = pb.start()
    def outText = p.inputStream.text
    int rc = p.waitFor()
    if (outText.trim()) log.info(outText)
    if (rc != 0) { apk.delete(); throw new IllegalStateException("aapt failed with exit code " + rc) }
}
project.addCompileSourceRoot(gen.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)

File cfg = new File(testCls, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
String cfgText = """android_merged_manifest=${manifest.path}
android_resource_apk=${apk.path}
android_custom_package=${appPkg}
"""
if (!cfg.exists() || cfg.text != cfgText) cfg.text = cfgText
log.info("AARs: ${resDirs.size()} with res; packages ${libPkgs}")
