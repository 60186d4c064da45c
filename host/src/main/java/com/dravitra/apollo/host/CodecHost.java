package com.dravitra.apollo.host;

import com.alipay.jarslink.api.Module;
import com.alipay.jarslink.api.ModuleConfig;
import com.alipay.jarslink.api.impl.ModuleLoaderImpl;

import java.io.File;
import java.net.MalformedURLException;

import org.springframework.context.support.GenericApplicationContext;

/**
 * Host example: plays the platform's part for one built codec jar. It loads the jar as a JarsLink
 * module, calls one of its actions by name and prints the answer.
 */
public class CodecHost {

    public static void main(String[] args) throws MalformedURLException {
        if (args.length != 3) {
            System.err.println("usage: java -jar codec-host.jar <part jar> <decode|encode> <input json>");
            System.exit(2);
        }
        System.out.println(run(args[0], args[1], args[2]));
    }

    static String run(String partJar, String actionName, String input) throws MalformedURLException {
        File jar = new File(partJar);
        GenericApplicationContext platform = new GenericApplicationContext();
        platform.refresh();
        ModuleLoaderImpl loader = new ModuleLoaderImpl();
        loader.setApplicationContext(platform);
        ModuleConfig config = new ModuleConfig()
                .withName(jar.getName().replace(".jar", ""))
                .withVersion("1.0.0")
                .addModuleUrl(jar.toURI().toURL())
                .addScanPackage("com.dravitra.apollo.codec");
        Module module = loader.load(config);
        try {
            return module.doAction(actionName, input);
        } finally {
            loader.unload(module);
            platform.close();
        }
    }
}
