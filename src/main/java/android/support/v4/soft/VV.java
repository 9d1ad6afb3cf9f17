package android.support.v4.soft;

/**
 * Obfuscator runtime holder: int masks that, with D's keys, route the code's keyed switches.
 */
public final class VV {
    private VV() {
    }

    public static int I11 = 0;
    public static int I1I = 0;
    public static int IIl = 0;
    public static int Iii = 0;
    public static int IjI = 0;
    public static int Ijl = 0;
    public static int Il1 = 0;
    public static int Ill = 0;
    public static int iIj = 0;
    public static int ii1 = 0;
    public static int iil = 0;
    public static int ijI = 0;
    public static int iji = 0;
    public static int ijj = 0;
    public static int il1 = 0;
    public static int ilI = 0;
    public static int j11 = 0;
    public static int jI1 = 0;
    public static int jIi = 0;
    public static int jIl = 0;
    public static int jii = 0;
    public static int jji = 0;
    public static int jl1 = 0;
    public static int jli = 0;
    public static int l1i = 0;
    public static int lI1 = 0;
    public static int lIi = 0;
    public static int lIj = 0;
    public static int lil = 0;
    public static int ljI = 0;
    public static int ljj = 0;
    public static int ll1 = 0;
    public static int lli = 0;
}
