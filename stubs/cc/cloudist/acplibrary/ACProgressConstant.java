// Small working replacement for the progress dialog library cc.cloudist.acplibrary, which no registry serves.
package cc.cloudist.acplibrary;

public class ACProgressConstant {

    public static final int DIRECT_CLOCKWISE = 100;
}
