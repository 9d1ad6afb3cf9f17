package android.support.v4.soft;

/**
 * Obfuscator runtime holder: int masks that, with D's keys, route the code's keyed switches.
 */
public final class VV {
    private VV() {
    }

    public static int I11 = 0x31F6A0E1;
    public static int I1I = 0x6694F0F3;
    public static int IIl = 0x4793D582;
    public static int Iii = 0x48B6E1E5;
    public static int IjI = 0x6796A794;
    public static int Ijl = 0x27C583D4;
    public static int Il1 = 0x0CB217F1;
    public static int Ill = 0x2F783E6F;
    public static int iIj = 0x476B6511;
    public static int ii1 = 0x38087F03;
    public static int iil = 0x50C0F6A7;
    public static int ijI = 0x0386C781;
    public static int iji = 0x36D7C2F6;
    public static int ijj = 0x798DD9EF;
    public static int il1 = 0x44F686B7;
    public static int ilI = 0x47F5B2E3;
    public static int j11 = 0x06D096C5;
    public static int jI1 = 0x52E7C7F0;
    public static int jIi = 0x6AB573AA;
    public static int jIl = 0x61B6D2A3;
    public static int jii = 0;
    public static int jji = 0x4584C1B0;
    public static int jl1 = 0x42F6C4A2;
    public static int jli = 0x17B6B6A4;
    public static int l1i = 0x61EEB0BE;
    public static int lI1 = 0x45A4A5F5;
    public static int lIi = 0x3709E486;
    public static int lIj = 0;
    public static int lil = 0x62CCD2B6;
    public static int ljI = 0x00879511;
    public static int ljj = 0x5282D0B5;
    public static int ll1 = 0x739163B0;
    public static int lli = 0x38CE88CB;
}
