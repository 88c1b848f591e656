// Stand-in for the MIB compiler bridge: a small SMI reader for module headers and OID assignments,
// storing good modules into the repository and loading them. It checks nothing else of the SMI rules.
package com.snmp4j.smibridge;

import com.snmp4j.smi.CompilationResult;
import com.snmp4j.smi.SmiCompiler;
import com.taldatec.mib.MIBAgentCaps;
import com.taldatec.mib.MIBModule;
import com.taldatec.mib.MIBObject;
import com.taldatec.mib.MIBRepository;
import com.taldatec.mib.ObjectID;
import com.taldatec.repository.RepositoryManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmiManagerBridge {
    private static final String ROOTS = "iso=1 org=1.3 dod=1.3.6 internet=1.3.6.1 directory=1.3.6.1.1 "
            + "mgmt=1.3.6.1.2 mib-2=1.3.6.1.2.1 transmission=1.3.6.1.2.1.10 experimental=1.3.6.1.3 "
            + "private=1.3.6.1.4 enterprises=1.3.6.1.4.1 security=1.3.6.1.5 snmpV2=1.3.6.1.6 "
            + "snmpModules=1.3.6.1.6.3";
    private static final Pattern HEADER = Pattern.compile("([A-Z][\\w-]*)\\s+DEFINITIONS\\s*::=\\s*BEGIN");
    private static final Pattern ASSIGNMENT = Pattern.compile("(?m)^\\s*([a-z][\\w-]*)\\s+(OBJECT IDENTIFIER|"
            + "OBJECT-TYPE|OBJECT-IDENTITY|MODULE-IDENTITY|NOTIFICATION-TYPE|OBJECT-GROUP|NOTIFICATION-GROUP|"
            + "MODULE-COMPLIANCE|AGENT-CAPABILITIES)(?!\\s*[,}])((?:(?!::=).)*?)::=\\s*\\{\\s*([a-zA-Z][\\w-]*)\\s+(\\d+)\\s*\\}",
            Pattern.DOTALL);
    private static final Pattern SYNTAX = Pattern.compile("SYNTAX\\s+(.*?)\\s*(?:UNITS|MAX-ACCESS|ACCESS|STATUS)\\b",
            Pattern.DOTALL);

    private final RepositoryManager repositoryManager;
    private final MIBRepository mibRepository;

    public SmiManagerBridge(RepositoryManager repositoryManager, MIBRepository mibRepository) {
        this.repositoryManager = repositoryManager;
        this.mibRepository = mibRepository;
    }

    /**
     * Compiles each file into a module; one without errors is stored, replacing a stored one, and
     * loaded. Failed files are tried again while others succeed, so they may use each other's objects.
     */
    public List<CompilationResult> compile(File[] files, CompilerProgressMonitor monitor,
            SmiCompiler.TargetMode mode, boolean overwrite, SmiCompiler.Strictness strictness) throws IOException {
        monitor.setMaximum(files.length);
        CompilationResult[] results = new CompilationResult[files.length];
        for (boolean progress = true; progress && !monitor.isCanceled();) {
            progress = false;
            for (int i = 0; i < files.length; i++) {
                if (results[i] == null || !results[i].getErrors().isEmpty()) {
                    monitor.setNote(files[i].getName());
                    results[i] = compile(files[i]);
                    progress |= results[i].getErrors().isEmpty();
                    monitor.setProgress(i + 1);
                }
            }
        }
        return Arrays.asList(results);
    }

    private CompilationResult compile(File file) throws IOException {
        String source = Files.readString(file.toPath());
        String text = source.replaceAll("--.*?(--|(?=\n)|$)", "");
        List<String> errors = new ArrayList<>();
        Matcher header = HEADER.matcher(text);
        String name = header.find() ? header.group(1) : null;
        if (name == null) {
            errors.add("line 1: no module header 'NAME DEFINITIONS ::= BEGIN'");
        }
        else {
            MIBModule module = parse(name, source, text, errors);
            if (errors.isEmpty()) {
                repositoryManager.storeModule(module);
                mibRepository.addModule(module);
            }
        }
        return new CompilationResult(file, name, errors);
    }

    private MIBModule parse(String name, String source, String text, List<String> errors) {
        Map<String, MatchResult> assignments = new LinkedHashMap<>();
        Matcher m = ASSIGNMENT.matcher(text);
        while (m.find()) {
            assignments.put(m.group(1), m.toMatchResult());
        }
        Map<String, String> oids = new HashMap<>();
        for (String root : ROOTS.split(" ")) {
            oids.put(root.split("=")[0], root.split("=")[1]);
        }
        for (MatchResult a : assignments.values()) {
            String parent = a.group(4);
            MIBObject loaded = oids.containsKey(parent) || assignments.containsKey(parent) ? null
                    : mibRepository.getObject(parent);
            if (loaded != null) {
                oids.put(parent, loaded.getOid().toString());
            }
        }
        for (boolean progress = true; progress;) {
            progress = false;
            for (Map.Entry<String, MatchResult> e : assignments.entrySet()) {
                String parentOid = oids.get(e.getValue().group(4));
                if (!oids.containsKey(e.getKey()) && parentOid != null) {
                    oids.put(e.getKey(), parentOid + "." + e.getValue().group(5));
                    progress = true;
                }
            }
        }
        MIBModule module = new MIBModule(name, source);
        for (Map.Entry<String, MatchResult> e : assignments.entrySet()) {
            MatchResult a = e.getValue();
            String oid = oids.get(e.getKey());
            if (oid == null) {
                errors.add("line " + line(text, a.start(1)) + ": unresolved parent '" + a.group(4) + "' of " + e.getKey());
            }
            else if (a.group(2).equals("AGENT-CAPABILITIES")) {
                module.addObject(new MIBAgentCaps(name, e.getKey(), new ObjectID(oid)));
            }
            else {
                Matcher syntax = SYNTAX.matcher(a.group(3));
                module.addObject(new MIBObject(name, e.getKey(), new ObjectID(oid), a.group(2),
                        syntax.find() ? syntax.group(1).replaceAll("\\s+", " ") : null));
            }
        }
        return module;
    }

    private static int line(String text, int offset) {
        return text.substring(0, offset).split("\n", -1).length;
    }

    /** Nothing is held open by the stand-in. */
    public void close() {
    }
}
