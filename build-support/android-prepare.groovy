// Run by gmavenplus-plugin (goal execute, phase generate-sources) with the Maven project
// bound as `project`, `session` and `log`, and its dependencies (all scopes) already resolved.
//
//  1. unpacks every <type>aar</type> dependency into target/android/aar/<groupId>/<artifactId>/
//  2. puts each AAR's classes.jar and libs/*.jar on the class paths: as extra resolved jar
//     artifacts (android.aarClasses=classpath, default; compile scope, or test for test-only
//     AARs such as androidx.test:monitor), or unzipped into target/classes and
//     target/test-classes (android.aarClasses=extract)
//  3. copies each AAR's res/ into target/android/res/..., rewriting the few aapt2-only
//     constructs that Debian's aapt (aapt1 from Android 10) rejects
//  4. builds target/android/framework-ext.apk: the android:* resources newer than API 29 that
//     the res reference (android:attr/lStar, @android:color/system_*), with their real ids read
//     from android-all's android.R classes, so that aapt can link against Debian's
//     /usr/share/android-framework-res/framework-res.apk (API 29) plus this extension
//  5. runs aapt package once: the app's R.java, target/android/R.txt and the binary resources
//     target/android/resources.ap_; then one R.java per AAR package from that AAR's R.txt with
//     the final ids (android.libraryR=rtxt, default), or let aapt write them
//     (android.libraryR=extra-packages, aapt --extra-packages: same ids, much slower)
//     and a copy of the app's R in each package of android.extraRPackages; each manifest of
//     android.otherManifests packaged with the same resources into target/android/<name>.ap_
//  6. writes com/android/tools/test_config.properties for Robolectric onto the test class path
//  7. adds target/generated-sources/r as a compile source root
import groovy.xml.XmlSlurper
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

// -Dname=value on the command line beats the pom's <properties>
def opt = { String k, String dflt = null -> session.userProperties.getProperty(k) ?: project.properties.getProperty(k) ?: dflt }
def prop = { String k -> String v = opt(k); if (v == null) throw new IllegalStateException("pom property ${k} is not set"); v }
File target = new File(project.build.directory)
File work = new File(target, 'android')
File rDir = new File(target, 'generated-sources/r')
File classesDir = new File(project.build.outputDirectory)
File testClassesDir = new File(project.build.testOutputDirectory)
File manifest = new File(prop('android.manifest'))
File appRes = new File(prop('android.res'))
File assets = new File(prop('android.assets'))
File frameworkRes = new File(prop('android.frameworkRes'))
String aapt = prop('android.aapt')
String appPackage = prop('android.package')
Set<String> skipRes = opt('android.skipResOf', '').split(',')*.trim().findAll { it } as Set
work.mkdirs()
if (!frameworkRes.file) throw new IllegalStateException("${frameworkRes} missing: apt-get install aapt android-framework-res")

def unzip = { File zip, File dest, Closure<Boolean> want ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (e.directory || !want(e.name)) return
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath + File.separator)) throw new IllegalStateException("bad zip entry ${e.name} in ${zip}")
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { Files.copy(it, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
        }
    }
}

// ---- 1. unpack AARs (project.artifacts keeps Maven's resolution order: it is our overlay order)
def aars = project.artifacts.findAll { it.type == 'aar' }.collect { a ->
    File dir = new File(work, "aar/${a.groupId}/${a.artifactId}")
    File stamp = new File(dir, ".unpacked-${a.version}")
    if (!stamp.file) {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir) { true }
        stamp.text = a.file.path
    }
    String pkg = new XmlSlurper().parse(new File(dir, 'AndroidManifest.xml')).@package.text()
    File rTxt = new File(dir, 'R.txt')
    [id: a.groupId + ":" + a.artifactId, coords: a.groupId + ":" + a.artifactId + ":" + a.version, dir: dir,
     groupId: a.groupId, artifactId: a.artifactId, version: a.version,
     test: a.scope == 'test', pkg: pkg, hasR: rTxt.file && rTxt.length() > 0,
     res: new File(dir, 'res')]
}
def mainAars = aars.findAll { !it.test }
log.info("android: ${mainAars.size()} main + ${aars.size() - mainAars.size()} test-only AARs")

// ---- 2. AAR classes onto the class paths
String mode = opt('android.aarClasses', 'classpath')
def aarJars = { aar -> ([new File(aar.dir, 'classes.jar')] + ((new File(aar.dir, 'libs').listFiles() ?: []) as List).findAll { it.name.endsWith('.jar') }.sort()).findAll { it.file } }
if (mode == 'classpath') {
    // Each AAR's classes.jar and libs/*.jar join the project's resolved artifacts as jar artifacts
    // (scope compile, or test for test-only AARs), so ${project.compileClasspathElements} and
    // ${project.testClasspathElements} list them for kotlinc, kapt, javac and surefire alike.
    // Maven 3.x resolves a project's dependencies once per build (again only if its declared
    // dependencies change), so what is set here holds for the later mojos.
    def handler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('jar')
    handler.addedToClasspath = true
    handler.language = 'java'
    def added = aars.collectMany { aar ->
        aarJars(aar).collect { File jar ->
            String classifier = jar.name == 'classes.jar' ? 'aar-classes' : 'aar-libs-' + jar.name.replaceAll(/\.jar$/, '')
            def art = new org.apache.maven.artifact.DefaultArtifact(aar.groupId, aar.artifactId, aar.version,
                    aar.test ? 'test' : 'compile', 'jar', classifier, handler)
            art.file = jar
            art.resolved = true
            art
        }
    }
    def all = new LinkedHashSet(project.artifacts)   // this mojo resolves scope test: that is every artifact
    all.addAll(added)
    project.resolvedArtifacts = all
    // report classes that more than one AAR jar holds (the first on the class path wins)
    Map<String, String> owner = [:]
    List<String> dups = []
    added.each { art ->
        new ZipFile(art.file).withCloseable { zf ->
            zf.entries().each { e ->
                if (!e.name.endsWith('.class') || e.name.startsWith('META-INF/')) return
                String prev = owner.putIfAbsent(e.name, art.groupId + ':' + art.artifactId)
                if (prev != null) dups << "${e.name} (${prev}, ${art.groupId}:${art.artifactId})".toString()
            }
        }
    }
    if (dups) log.warn("android: ${dups.size()} classes are in two AARs; the first on the class path wins: ${dups.take(3)}...")
    log.info("android: ${added.size()} AAR jars added to the class paths")
} else if (mode == 'extract') {
    // Alternative: unzip them into target/classes / target/test-classes. Needs no Maven internals,
    // but kapt cannot see them (kotlin-maven-plugin's kapt goal drops the output directory from its class path).
    def extractClasses = { List list, File dest ->
        File stamp = new File(dest, 'META-INF/aar-classes.list')
        String wanted = list*.coords.join('\n')
        if (stamp.file && stamp.text == wanted) return
        dest.mkdirs()
        Map<String, String> owner = [:]
        list.each { aar ->
            aarJars(aar).each { jar ->
                unzip(jar, dest) { String n ->
                    if (n == 'META-INF/MANIFEST.MF' || n ==~ /META-INF\/[^\/]+\.(SF|RSA|DSA|EC)/) return false
                    if (owner.containsKey(n)) {   // first AAR in resolution order wins, as on a class path
                        if (n.endsWith('.class')) log.warn("android: ${n} is in ${owner[n]} and ${aar.id}; keeping ${owner[n]}'s")
                        return false
                    }
                    owner[n] = aar.id
                    true
                }
            }
        }
        stamp.parentFile.mkdirs(); stamp.text = wanted
    }
    extractClasses(mainAars, classesDir)
    extractClasses(aars.findAll { it.test }, testClassesDir)
} else {
    throw new IllegalStateException("android.aarClasses must be classpath or extract, not ${mode}")
}

// ---- 3.-5. resources (skipped when nothing changed since the last run)
File apk = new File(work, 'resources.ap_')
def appResAndAssetFiles = [appRes, assets].findAll { it.directory }.collectMany { d -> Files.walk(d.toPath()).filter { Files.isRegularFile(it) }.map { it.toFile() }.sorted().toList() }
File self = new File(project.basedir, 'build-support/android-prepare.groovy')
// each other program's manifest (android.otherManifests) is packaged with the same resources into
// target/android/<its name>.ap_: Robolectric reads the components from that APK (see StandInRunner)
Map<File, File> otherApks = opt('android.otherManifests', '').split(',')*.trim().findAll { it }.collectEntries { [new File(it), new File(work, new File(it).name.replace('.xml', '.ap_'))] }
String fingerprint = ([aapt, frameworkRes.path, frameworkRes.lastModified(), manifest.lastModified(), self.lastModified(), project.file.lastModified(),
                       otherApks.keySet().collect { "${it.path}:${it.lastModified()}" }.join(','),
                       prop('android.minSdk'), prop('android.targetSdk'), skipRes.sort().join(','), opt('android.libraryR', 'rtxt'), opt('android.extraRPackages', ''), appPackage] +
        mainAars*.coords + appResAndAssetFiles.collect { "${it.path}:${it.lastModified()}:${it.length()}" }).join('\n')
File fpFile = new File(work, 'resources.fingerprint')
if (apk.file && otherApks.values().every { it.file } && rDir.directory && fpFile.file && fpFile.text == fingerprint) {
    log.info('android: resources up to date')
} else {
    // 3. copy AAR res, rewriting aapt2-only syntax
    def resAars = mainAars.findAll { it.res.directory && it.res.list().length > 0 && !skipRes.contains(it.id) }
    Map<String, String> macros = [:]
    resAars.each { aar ->
        aar.res.eachFileMatch(groovy.io.FileType.DIRECTORIES, ~/values.*/) { d ->
            d.eachFileMatch(~/.*\.xml/) { f -> (f.getText('UTF-8') =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() } }
        }
    }
    def expandMacros = { String s -> s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> if (!macros.containsKey(n)) throw new IllegalStateException("unknown macro ${n}"); macros[n] } }
    File resOut = new File(work, 'res'); resOut.deleteDir()
    List<File> libResDirs = resAars.collect { aar ->
        File out = new File(resOut, "${aar.id.replace(':', '/')}")
        Files.walk(aar.res.toPath()).filter { Files.isRegularFile(it) }.each { p ->
            File src = p.toFile()
            File dst = new File(out, aar.res.toPath().relativize(p).toString()); dst.parentFile.mkdirs()
            if (!src.name.endsWith('.xml')) { Files.copy(p, dst.toPath()); return }
            String x = expandMacros(src.getText('UTF-8'))
            if (src.parentFile.name.startsWith('values')) {
                x = x.replaceAll(/<macro name="[^"]+">[^<]*<\/macro>/, '')                                  // aapt2 macros
                     .replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')                 // <id/> shorthand
                     .replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>') // fraction in <dimen>
                     .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')          // format on android: attrs
                     .replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
            } else {
                x = x.replace('"@id/', '"@+id/')                                                            // forward @id refs
            }
            dst.setText(x, 'UTF-8')
        }
        out
    }

    // 4. android:* resources that API 29's framework-res lacks
    File fwNames = new File(work, "framework-names-${frameworkRes.lastModified()}.txt")
    if (!fwNames.file) {
        def p = [aapt, 'dump', 'resources', frameworkRes.path].execute()
        def names = new TreeSet<String>()
        p.inputStream.eachLine { l -> def m = l =~ /^\s+spec resource 0x[0-9a-f]+ android:([a-z]+\/[A-Za-z0-9_.]+):/; if (m.find()) names << m.group(1) }
        p.waitFor()
        if (names.empty) throw new IllegalStateException('aapt dump resources framework-res.apk gave no names')
        fwNames.text = names.join('\n')
    }
    Set<String> known = fwNames.readLines() as Set
    Set<String> refs = new TreeSet<>()
    ([appRes] + libResDirs).findAll { it.directory }.each { d ->
        d.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (!f.name.endsWith('.xml')) return
            String x = f.getText('UTF-8')
            (x =~ /\bandroid:([A-Za-z_]+)\s*=/).each { refs << ('attr/' + it[1]) }
            (x =~ /name="android:([A-Za-z_]+)"/).each { refs << ('attr/' + it[1]) }
            (x =~ /@android:([a-z]+)\/([A-Za-z0-9_.]+)/).each { refs << (it[1] + '/' + it[2]) }
            (x =~ /\?android:(?:attr\/)?([A-Za-z0-9_]+)/).each { refs << ('attr/' + it[1]) }
        }
    }
    List<String> missing = refs.findAll { !known.contains(it) }.toList()
    List<String> includes = ['-I', frameworkRes.path]
    if (missing) {
        File androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }?.file
        if (androidAll == null) throw new IllegalStateException('org.robolectric:android-all must be a (provided) dependency')
        def cl = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
        File ext = new File(work, 'framework-ext'); ext.deleteDir(); new File(ext, 'res/values').mkdirs()
        new File(ext, 'AndroidManifest.xml').text = '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n'
        def pub = new StringBuilder('<resources>\n'), vals = new StringBuilder('<resources>\n')
        missing.each { String r ->
            def (type, name) = r.split('/')
            int id
            try { id = cl.loadClass("android.R\$${type}").getField(name.replace('.', '_')).getInt(null) }
            catch (Exception e) { throw new IllegalStateException("android:${r} is in neither framework-res.apk nor ${androidAll.name}", e) }
            pub << "  <public type=\"${type}\" name=\"${name}\" id=\"0x${Integer.toHexString(id)}\"/>\n"
            switch (type) {
                case 'attr': vals << "  <attr name=\"${name}\"${name == 'lStar' ? ' format="float"' : ''}/>\n"; break
                case 'color': vals << "  <color name=\"${name}\">#ff000000</color>\n"; break
                case 'dimen': vals << "  <dimen name=\"${name}\">0dp</dimen>\n"; break
                case 'style': vals << "  <style name=\"${name}\"/>\n"; break
                default: vals << "  <item type=\"${type}\" name=\"${name}\">0</item>\n"
            }
        }
        new File(ext, 'res/values/public.xml').text = pub.append('</resources>\n').toString()
        new File(ext, 'res/values/values.xml').text = vals.append('</resources>\n').toString()
        File extApk = new File(work, 'framework-ext.apk')
        def p = new ProcessBuilder(aapt, 'package', '-f', '-x', '-M', new File(ext, 'AndroidManifest.xml').path, '-S', new File(ext, 'res').path, '-F', extApk.path)
                .redirectErrorStream(true).start()
        String out = p.inputStream.text
        if (p.waitFor() != 0) throw new IllegalStateException("aapt (framework-ext) failed:\n${out}")
        includes += ['-I', extApk.path]
        log.info("android: framework-ext.apk supplies ${missing.size()} android:* resources newer than framework-res.apk: ${missing.take(3)}...")
    }

    // 5. aapt package
    List<String> libPackages = mainAars.findAll { it.hasR && it.pkg != appPackage }*.pkg.unique().sort()
    String libraryR = opt('android.libraryR', 'rtxt')
    rDir.deleteDir(); rDir.mkdirs()
    List<String> resArgs = ['--auto-add-overlay', '--no-version-vectors'] + includes + ['-S', appRes.path] +
                           libResDirs.collectMany { ['-S', it.path] } + (assets.directory ? ['-A', assets.path] : []) +
                           ['--min-sdk-version', prop('android.minSdk'), '--target-sdk-version', prop('android.targetSdk')]
    List<String> cmd = [aapt, 'package', '-f', '-m', '-M', manifest.path] + resArgs +
                       ['-J', rDir.path, '--custom-package', appPackage] +
                       (libraryR == 'extra-packages' ? ['--extra-packages', libPackages.join(':')] : []) +
                       ['--output-text-symbols', work.path, '-F', apk.path]
    new File(work, 'aapt-command.txt').text = cmd.join('\n') + '\n'
    def pb = new ProcessBuilder(cmd).redirectErrorStream(true)
    File aaptLog = new File(work, 'aapt.log')
    pb.redirectOutput(aaptLog)
    long t0 = System.currentTimeMillis()
    int rc = pb.start().waitFor()
    // aapt logs harmless "ResourceType W ... 0x01010647" lines for ids that only framework-ext.apk has
    def errors = aaptLog.readLines().findAll { it.contains('error') || it.contains('ERROR') }
    if (rc != 0) throw new IllegalStateException("aapt package failed (rc=${rc}), see ${aaptLog}:\n" + errors.take(30).join('\n'))
    log.info("android: aapt package (${libResDirs.size()} AAR res dirs): ${System.currentTimeMillis() - t0} ms")
    otherApks.each { File other, File otherApk ->
        File copy = new File(work, "${other.name}/AndroidManifest.xml")   // aapt takes no other file name
        copy.parentFile.mkdirs(); Files.copy(other.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING)
        def p = new ProcessBuilder([aapt, 'package', '-f', '-M', copy.path] + resArgs + ['-F', otherApk.path]).redirectErrorStream(true).start()
        String out = p.inputStream.text
        if (p.waitFor() != 0) throw new IllegalStateException("aapt package (${other.name}) failed:\n${out}")
    }

    if (libraryR == 'rtxt') {
        // One R class per AAR package holding just the symbols of that AAR's R.txt, with the final
        // values aapt gave them (target/android/R.txt): what the Android Gradle plugin does too.
        // aapt's own --extra-packages writes the full table into every package: ~25x slower here.
        Map<String, String> values = [:]
        new File(work, 'R.txt').eachLine { l ->
            def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
            if (m.matches()) values["${m.group(2)}/${m.group(3)}".toString()] = m.group(1) + ' ' + m.group(4)
        }
        Map<String, Map<String, String>> perPackage = new TreeMap<>()   // pkg -> "type/name" -> java decl
        mainAars.findAll { it.hasR && it.pkg != appPackage }.each { aar ->
            def syms = perPackage.computeIfAbsent(aar.pkg) { new TreeMap<>() }
            List<String> absent = []
            new File(aar.dir, 'R.txt').eachLine { l ->
                def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
                if (!m.find()) return
                String key = "${m.group(2)}/${m.group(3)}".toString()
                String v = values[key]
                if (v == null) absent << key else syms[key] = v
            }
            // an AAR's R.txt also lists its dependencies' symbols at the versions it was built
            // against; those that the resolved versions dropped are left out, as AGP does
            if (absent) log.info("android: ${absent.size()} symbols of ${aar.id}'s R.txt are not in the merged resources (left out), e.g. ${absent.take(3)}")
        }
        perPackage.each { pkg, syms ->
            def out = new StringBuilder("/* Generated from the AAR's R.txt and target/android/R.txt. */\npackage ${pkg};\n\npublic final class R {\n    private R() {}\n")
            syms.groupBy { it.key.split('/')[0] }.each { type, entries ->
                out << "    public static final class ${type} {\n        private ${type}() {}\n"
                entries.each { key, v ->
                    String name = key.split('/')[1]
                    if (v.startsWith('int[] ')) out << "        public static final int[] ${name} = ${v.substring(6)};\n"
                    else out << "        public static final int ${name} = ${v.substring(4)};\n"
                }
                out << '    }\n'
            }
            out << '}\n'
            File f = new File(rDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs(); f.text = out.toString()
        }
        log.info("android: R classes for ${perPackage.size()} AAR packages written from their R.txt")
    }
    // the app's own code also reads its resources through R classes of other packages
    String appR = new File(rDir, appPackage.replace('.', '/') + '/R.java').text
    opt('android.extraRPackages', '').split(',')*.trim().findAll { it }.each { pkg ->
        File f = new File(rDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
        f.text = appR.replace("package ${appPackage};", "package ${pkg};")
    }
    fpFile.text = fingerprint
}

// ---- 6. Robolectric's test_config.properties
File assetsDir = assets.directory ? assets : new File(work, 'empty-assets')
assetsDir.mkdirs()
File cfgRoot = new File(target, 'generated-test-resources/android')
File cfg = new File(cfgRoot, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def esc = { File f -> f.absolutePath.replace('\\', '/') }
cfg.text = """\
android_merged_manifest=${esc(manifest)}
android_merged_resources=${esc(appRes)}
android_merged_assets=${esc(assetsDir)}
android_resource_apk=${esc(apk)}
android_custom_package=${appPackage}
"""
def r = new org.apache.maven.model.Resource(); r.directory = cfgRoot.path
if (!project.testResources.any { it.directory == r.directory }) project.addTestResource(r)

// ---- 7. R.java onto the compile source roots (kotlinc and javac both read them)
if (!project.compileSourceRoots.contains(rDir.path)) project.addCompileSourceRoot(rDir.path)
