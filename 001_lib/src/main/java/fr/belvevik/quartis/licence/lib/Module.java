/*
 * Holds a module as a numeric code plus an optional name and description. Each constructor sets
 * the code and whichever of the following fields it is given, and the setters overwrite any field
 * afterwards without checks.
 */
package fr.belvevik.quartis.licence.lib;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Module {

    private static final Logger LOGGER = LoggerFactory.getLogger(Module.class);

    private int codeModule;
    private String nameModule;
    private String descriptionModule;

    /**
     * Only the code is set here. The name and description stay null until a setter or one of the
     * longer constructors supplies them.
     */
    public Module(int pCodeModule) {
        codeModule = pCodeModule;
    }

    public Module(int pCodeModule, String pNameModule) {
        codeModule = pCodeModule;
        nameModule = pNameModule;
    }

    public Module(int pCodeModule, String pNameModule, String pDescriptionModule) {
        codeModule = pCodeModule;
        nameModule = pNameModule;
        descriptionModule = pDescriptionModule;
    }

    public int getCodeModule() {
        return codeModule;
    }

    public void setCodeModule(int pCodeModule) {
        this.codeModule = pCodeModule;
    }

    public String getNameModule() {
        return nameModule;
    }

    public void setNameModule(String pNameModule) {
        this.nameModule = pNameModule;
    }

    public String getDescriptionModule() {
        return descriptionModule;
    }

    public void setDescriptionModule(String pDescriptionModule) {
        this.descriptionModule = pDescriptionModule;
    }
}
