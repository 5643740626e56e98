/*
 * Generates realizations of a pair of cross-correlated random fields, H and G, on a grid of up to
 * three dimensions by a spectral method, and prints an input report and statistics for each
 * realization. setPara_cal drives a run: it reads parameters from a URL and from its arguments and
 * calls GENINPWEB for the report and the spectral error figures. For each realization it then
 * calls GENFLDWEB, which has PACK3DWEB fill conjugate-symmetric spectra from STOCHAWEB's random
 * amplitudes and FT4D inverse-transform the H spectrum into HFLD, and then GENOUTWEB, which
 * computes statistics and adds the means. The methods share nearly all state through fields, so
 * call order matters: AMODEL must set the model constants before DETERMWEB or STOCHAWEB run, and
 * the H and G uniform streams are seeded once, on the first realization, and then continue across
 * realizations. Afterwards setMinMax and getParameters give callers the field range and the H
 * parameters.
 */
package gfm.pflow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * Keeps all generator state in fields that the methods share, so one instance serves a whole run;
 * setPara_cal clears the accumulators, cached deviates and random-stream state at its start, so it
 * can be called again on the same instance.
 */
public class Fgen92 {
  /**
   * Grid capacity along X, Y, Z and a fourth axis; every transform and field array is sized from
   * these, and setPara_cal rejects any NFULL entry larger than the first three.
   */
  int MAXN1, MAXN2, MAXN3, MAXN4;
  /**
   * Number of slots in MFOUT, which limits how many realization numbers can be listed for output.
   */
  int MAXFLD = 10;
  /**
   * Scratch vector for the transforms holding interleaved real and imaginary parts from index 1
   * upward; slot 0 is never used, hence the +1 in its size.
   */
  double[] WORK;
  /**
   * Real and imaginary parts of the H spectrum, filled by PACK3DWEB and replaced in place by the
   * inverse transform; the fourth index only takes 0 here because MAXN4 is 1.
   */
  double[][][][] HReal;
  double[][][][] HImag;
  /**
   * G spectrum in the same layout; PACK3DWEB writes it, but FT4D only transforms the H arrays.
   */
  double[][][][] GReal;
  double[][][][] GImag;

  /**
   * Output field of H indexed [x][y][z]; after GENOUTWEB the truncated corner holds HMEAN plus the
   * fluctuation.
   */
  public  double[][][] HFLD;
  double[][][] GFLD;
  /**
   * Autocovariances of H by lag along X and Y, written by GENOUTWEB when ICAUTO is 1; index 0 is
   * never written.
   */
  double[] HCOVI;
  double[] HCOVJ;
  /**
   * Grid sizes per axis: NFULL is the transformed grid and NTRUNC the leading corner used for
   * statistics and min/max, so NTRUNC may not exceed NFULL on any axis.
   */
  int[] NTRUNC,NFULL;
  /**
   * Per-axis delay vector, the correlation scales of H and G, and the node spacing; SSTEP has a
   * fourth entry fixed at 1.
   */
  double[] DELAY,HLAMDA,GLAMDA,SSTEP;
  int NREAL;
  int[] MFOUT;
  boolean DOGFLD;
  String JOBID;
  /**
   * Running sums of values, squares and point counts over all realizations; GENOUTWEB turns them
   * into cumulative statistics after the last realization.
   */
  double SUMH=0,SUMG=0,SSQH=0,SSQG=0,SUMPTS=0;
  /**
   * Constants shared by AMODEL, DETERMWEB and STOCHAWEB; AMODEL must run first because it sets
   * PI2, NDIM, XPON, the correlation volumes and the frequency steps FX, FY, FZ and FVOL.
   */
  double FVOL,FX,FY,FZ,PI,PI2,SQ5,SQ2,HVAR,GVAR,HNUG,GNUG;
  /**
   * DETERMWEB leaves its spectral densities and its co- and quadrature spectra in HSPEC, GSPEC,
   * COSP and QUAD, where the caller reads them right after the call.
   */
  double HCORV,GCORV,HSPEC,GSPEC,COSP,QUAD,COHER,ASLOPE,XPON;
  int IROUTE,NDIM,ITYPE,ICROSS;
  /**
   * EYE is the imaginary unit (0,1), CDELAY the delay phase factor at the current frequency, and
   * HR, HC, GR, GC the four random spectral components of STOCHAWEB's latest call, overwritten by
   * the next call.
   */
  double EYEReal,EYEImag,CDELAYReal,CDELAYImag,HR,HC,GR,GC;
  /**
   * ISETH and ISETG flag a cached second Gaussian deviate held in GSETH and GSETG; IFFH and IFFG
   * stay 0 until the uniform generators have filled their shuffle tables.
   */
  int ISEED,ISETH=0,ISETG=0,IFFH=0,IFFG=0;
  double GSETH=0,GSETG=0;
  /**
   * 97-slot shuffle tables of the H and G uniform streams.
   */
  double[] RH, RG;
  /**
   * Multiplier, increment and modulus of three linear congruential generators; since each state
   * stays below its modulus, every product IA*state fits in an int, e.g. 7141*259199 is about
   * 1.85e9.
   */
  int M1=259200,IA1=7141,IC1=54773,M2=134456,IA2=8121,IC2=28411,
      M3=243000,IA3=4561,IC3=51349;
  /**
   * Current states of the three generators, held separately per stream, so RANH only moves the H
   * states and RANG only the G states.
   */
  int IX1H,IX2H,IX3H,IX1G,IX2G,IX3G;
  /**
   * Scale factors that RANH and RANG use to combine the IX1 and IX2 states into one table entry.
   */
  double RM1=3.8580247e-6,RM2=7.4373773e-6;
  /**
   * Range of the truncated z=0 plane of HFLD, set by setMinMax.
   */
  public double min,max;
  int ISEEDH, ISEEDG;
  double HMEAN, GMEAN;
  /**
   * Per-axis Nyquist frequency and frequency step, used only by GENINPWEB's error report; AMODEL
   * keeps its own steps in FX, FY and FZ.
   */
  double[] FNYQ, FSTEP;
  /**
   * Diagnostics from GENINPWEB: nodes per correlation length, correlation lengths per field, and
   * spectral densities at zero frequency and at each axis's Nyquist frequency.
   */
  int[] hNodePerCorLen, gNodePerCorLen;
  int[] hCorLenPerField, gCorLenPerField;
  double[] hSpecDense, gSpecDense;
  /**
   * Copies of GENINPWEB's variance and spectral-content figures and of GENOUTWEB's latest
   * statistics, kept for callers to read.
   */
  double hVout, gVout, hInt, gInt, hCont, gCont, hCont0, gCont0,
      hTrunc, gTrunc, hAvg, gAvg, oHvar, oGvar, hStd, gStd;
  /**
   * Working statistics in GENOUTWEB: they hold one realization's values, and on the last
   * realization they are overwritten with the cumulative ones.
   */
  double HAVG, OHVAR, HSTD, GAVG, OGVAR, GSTD;
  /**
   * Outcome of setPara_cal: 0 normal end, 1 NFULL too large, 2 NTRUNC larger than NFULL, 3 input
   * could not be opened, 4 read error, 5 malformed number.
   */
  int status;

  /**
   * Allocates every array once at maximum size; with 512 by 256 by 1 by 1 each spectral array
   * holds 131072 doubles and WORK 262145, so runs of smaller grids reuse the same storage.
   */
  public Fgen92() {
    MAXN1 = 512;
    MAXN2 = 256;
    MAXN3 = 1;
    MAXN4 = 1;
    WORK = new double[2*MAXN1*MAXN2*MAXN3*MAXN4+1];
    HReal = new double[MAXN1][MAXN2][MAXN3][MAXN4];
    HImag = new double[MAXN1][MAXN2][MAXN3][MAXN4];
    GReal = new double[MAXN1][MAXN2][MAXN3][MAXN4];
    GImag = new double[MAXN1][MAXN2][MAXN3][MAXN4];
    HFLD = new double[MAXN1][MAXN2][MAXN3];
    GFLD = new double[MAXN1][MAXN2][MAXN3];
    HCOVI = new double[MAXN1];
    HCOVJ = new double[MAXN2];
    NTRUNC = new int[3];
    NFULL = new int[3];
    DELAY = new double[3];
    HLAMDA = new double[3];
    GLAMDA = new double[3];
    SSTEP = new double[4];
    MFOUT = new int[MAXFLD];
    RH = new double[97];
    RG = new double[97];
    FNYQ = new double[3];
    FSTEP = new double[3];
    hNodePerCorLen = new int[3];
    gNodePerCorLen = new int[3];
    hCorLenPerField = new int[3];
    gCorLenPerField = new int[3];
    hSpecDense = new double[4];
    gSpecDense = new double[4];
  }
  /**
   * Runs a whole job: reads a line-oriented parameter file from the URL, takes H's seed, sizes,
   * spacing, mean, variance, nugget, model type and scales from the arguments instead of the file,
   * checks the sizes, prints the input report and generates NREAL realizations. Lines are consumed
   * in a fixed order, so every line must be present even when its value is overridden by an
   * argument. Failures are reported through status, not by exceptions.
   */
  public void setPara_cal(URL inputFileUrl, int rseed, int[] nfull, int[] ntrunc,
		   double[] delta, double mean, double var, double nug,
		   int itype, double[] hlamda) {

    // Clears the cumulative sums, cached deviates, generator flags and tables so a second call
    // starts fresh; a seed of 0 relies on this, since -0 is not negative and RANH then seeds only
    // because IFFH is 0.
    SUMH = 0; SUMG = 0; SSQH = 0; SSQG = 0; SUMPTS = 0;
    IFFH = 0; IFFG = 0; ISETH = 0; ISETG = 0;
    GSETH = 0; GSETG = 0;
    for (int i=0; i<97; i++) RH[i] = 0;
    for (int i=0; i<97; i++) RG[i] = 0;
    IX1H = 0; IX2H = 0; IX3H = 0; IX1G = 0; IX2G = 0; IX3G = 0;
    HAVG =0; OHVAR=0 ; HSTD=0; GAVG =0; OGVAR=0 ; GSTD=0;

    String line;
    StringTokenizer st;
    BufferedReader in = null;
    // Opening the stream is kept apart from reading, so an unreachable input gives status 3 before
    // any field is changed by the file.
    try {
      in = new BufferedReader (new InputStreamReader(inputFileUrl.openStream()));
    }
    catch(Exception e) {
      System.out.println(e.getMessage());
      status = 3;
      return;
    }

    try {
      // First line: the label token is skipped and the second token gives G's seed, while H's seed
      // comes from rseed.
      line = in.readLine();
      st = new StringTokenizer(line);
      st.nextToken();     /* random seed */
      ISEEDH = rseed;
      ISEEDG = Integer.parseInt(st.nextToken());
      System.out.println(ISEEDH + " " + ISEEDG + "  ISEEDH & ISEEDG");

      // The size line is read only to keep the reader at the right position; the values come from
      // nfull, and the other lines whose tokens are not parsed are handled the same way.
      line = in.readLine();                 /* Nsize */
      NFULL[0]=nfull[0]; NFULL[1]=nfull[1]; NFULL[2]=nfull[2];
      System.out.println(NFULL[0] + " " + NFULL[1] + " " + NFULL[2] + "  Full x,y,z");

      line = in.readLine();                 /* NWANT */
      NTRUNC[0]=ntrunc[0]; NTRUNC[1]=ntrunc[1]; NTRUNC[2]=ntrunc[2];
      System.out.println(NTRUNC[0] + " " + NTRUNC[1] + " " + NTRUNC[2] + "  trun x,y,z");

      System.out.println(NFULL[0]+" "+MAXN1);
      System.out.println(NFULL[1]+" "+MAXN2);
      System.out.println(NFULL[2]+" "+MAXN3);
      // The arrays are allocated at the MAXN sizes, so a larger grid cannot be held; the method
      // stops with status 1 before reading anything else.
      if ((NFULL[0]>MAXN1) || (NFULL[1]>MAXN2) || (NFULL[2]>MAXN3) ) {
	System.out.println(" Full field larger than PARAMETER dimensions");
	System.out.println();
	System.out.println("          ***** FGEN ABORTED *****          ");
        status = 1;
	in.close();
	return;
      }
      // The truncated block is the leading corner of the full grid, so each of its sizes must fit
      // inside NFULL.
      if ( (NTRUNC[0] > NFULL[0]) || (NTRUNC[1] > NFULL[1]) ||
      (NTRUNC[2] > NFULL[2])  ) {
	System.out.println(" Truncated field larger than computed field");
	System.out.println();
	System.out.println("          ***** FGEN ABORTED *****          ");
        status = 2;
	in.close();
	return;
      }

      line = in.readLine();                 /* sstep */
      // The fourth spacing is fixed at 1 because the fourth axis always has a single point.
      SSTEP[0]=delta[0]; SSTEP[1]=delta[1]; SSTEP[2]=delta[2]; SSTEP[3]=1;
      System.out.println(SSTEP[0]+" "+SSTEP[1]+" "+SSTEP[2]+
          "  del- x,y,z");

      line = in.readLine();             /* HMEAN */
      st = new StringTokenizer(line);
      st.nextToken();
      // After the label token, the H value comes from the argument and the G value from the file's
      // second token; the variance and nugget lines below follow the same pattern.
      HMEAN=mean; GMEAN=new Double(st.nextToken()).doubleValue();
      System.out.println(HMEAN+" "+GMEAN+"  HMEAN & GMEAN");

      line = in.readLine();             /* HVAR */
      st = new StringTokenizer(line);
      st.nextToken();
      HVAR=var; GVAR=new Double(st.nextToken()).doubleValue();
      System.out.println(HVAR+" "+GVAR+"  HVAR & GVAR");

      line = in.readLine();             /* HNUG */
      st = new StringTokenizer(line);
      st.nextToken();
      HNUG=nug; GNUG=new Double(st.nextToken()).doubleValue();
      System.out.println(HNUG+" "+GNUG+"  HNUG & GNUG");

      line = in.readLine();             /* ITYPE */
      ITYPE=itype;
      System.out.println(ITYPE+"  ITYPE");

      line = in.readLine();             /* ICROSS */
      st = new StringTokenizer(line);
      // ICROSS selects the cross-spectrum model for DETERMWEB and STOCHAWEB: 1, 2 or -2, while any
      // other value leaves the cross spectrum at zero.
      ICROSS=Integer.parseInt(st.nextToken());
      System.out.println(ICROSS+"  ICROSS");

      line = in.readLine();             /* COHER */
      st = new StringTokenizer(line);
      COHER=new Double(st.nextToken()).doubleValue();
      System.out.println(COHER+"  COHER");

      line = in.readLine();             /* HLAMDA */
      HLAMDA[0]=hlamda[0]; HLAMDA[1]=hlamda[1]; HLAMDA[2]=hlamda[2];
      System.out.println(HLAMDA[0]+" "+HLAMDA[1]+" "+HLAMDA[2]+"  HLAMDA");

      line = in.readLine();             /* GLAMDA */
      st = new StringTokenizer(line);
      GLAMDA[0]=new Double(st.nextToken()).doubleValue();
      GLAMDA[1]=new Double(st.nextToken()).doubleValue();
      GLAMDA[2]=new Double(st.nextToken()).doubleValue();
      System.out.println(GLAMDA[0]+" "+GLAMDA[1]+" "+GLAMDA[2]+"  GLAMDA");

      line = in.readLine();             /* ASLOPE */
      st = new StringTokenizer(line);
      ASLOPE=new Double(st.nextToken()).doubleValue();
      System.out.println(ASLOPE+"  ASLOPE");

      line = in.readLine();             /* DELAY */
      st = new StringTokenizer(line);
      DELAY[0]=new Double(st.nextToken()).doubleValue();
      DELAY[1]=new Double(st.nextToken()).doubleValue();
      DELAY[2]=new Double(st.nextToken()).doubleValue();
      System.out.println(DELAY[0]+" "+DELAY[1]+" "+DELAY[2]+"  DELAY");

      line = in.readLine();             /* DOGFLD */
      st = new StringTokenizer(line);
      // Only a first token of exactly "F" turns G off; any other token, including "f", turns it
      // on.
      if ((st.nextToken()).equals("F")) {
	DOGFLD = false;
      }
      else {
	DOGFLD = true;
      }
      System.out.println(DOGFLD+"  DOGFLD");

      line = in.readLine();             /* IPSCRN */
      st = new StringTokenizer(line);
      // IPSCRN=1 enables progress messages and ICAUTO=1 makes GENOUTWEB compute autocovariances.
      int IPSCRN = Integer.parseInt(st.nextToken());
      int ICAUTO = Integer.parseInt(st.nextToken());
      System.out.println(IPSCRN+" "+ICAUTO+"  IPSCRN & ICAUTO");

      line = in.readLine();             /* IWBIN */
      st = new StringTokenizer(line);
      int IWBIN = Integer.parseInt(st.nextToken());
      int IWASC = Integer.parseInt(st.nextToken());
      System.out.println(IWBIN+" "+IWASC+"  IWBIN & IWASC");

      line = in.readLine();             /* NFOUT */
      st = new StringTokenizer(line);
      // NFOUT counts the realization numbers listed on the next line; MFOUT has MAXFLD slots, so
      // NFOUT may be at most 10.
      int NFOUT = Integer.parseInt(st.nextToken());

      System.out.println(NFOUT+" "+"  NFOUT");
      if (NFOUT > 0) {
	line = in.readLine();           /* MFOUT */
	st = new StringTokenizer(line);
	for (int i=0; i<NFOUT; i++) {
	  MFOUT[i] = Integer.parseInt(st.nextToken());
	  System.out.print(MFOUT[i]+" ");
	}
	System.out.println(" MFOUT");
      }
      else {
	// With no list the list line is still consumed, so NREAL is read from the correct line.
	line = in.readLine();
      }
      System.out.println();

      line = in.readLine();             /* NREAL */
      st = new StringTokenizer(line);
      NREAL = Integer.parseInt(st.nextToken());
      System.out.println(NREAL+"  NREAL");

      // All input has been read at this point, so the reader is closed before any generation
      // starts.
      in.close();
      // Prints the input report and computes the spectral error figures; this calls AMODEL, which
      // PACK3DWEB calls again for every realization.
      GENINPWEB(System.out, ISEEDH,ISEEDG,NFULL,NTRUNC,SSTEP, HMEAN,GMEAN,
          HLAMDA,GLAMDA,DELAY, IPSCRN,NREAL);
      int IONEXT = 0, IFOUT = 0;
      // Each pass overwrites HFLD with a new realization, so a caller sees only the last one when
      // the method returns.
      for (int IREAL=1; IREAL<=NREAL; IREAL++) {
        if (IPSCRN==1) {
          System.out.println();
          System.out.println(" Realization number "+IREAL);
        }

	GENFLDWEB(System.out, NFULL,ISEEDH,ISEEDG,ITYPE,ICROSS,
            SSTEP,HVAR,GVAR,HMEAN,GMEAN,HNUG,GNUG,COHER,
            HLAMDA,GLAMDA,ASLOPE,DELAY,WORK, IPSCRN,IREAL,DOGFLD);

	// IONEXT is the next realization chosen for output. With no list every realization is chosen;
	// with the list {2,5}, IREAL 1 exceeds the initial 0 and sets IONEXT to 2, and IREAL 3 exceeds
	// 2 and moves it to 5, so only realizations 2 and 5 match IREAL in GENOUTWEB.
	if (NFOUT == 0) IONEXT = IREAL;
	if (NFOUT > 0 && IREAL > IONEXT)
	  IONEXT = MFOUT[++IFOUT-1];

	// Statistics are computed on the pure fluctuations first and the means are added afterwards,
	// inside this call.
	GENOUTWEB(System.out, HMEAN,GMEAN, IPSCRN,ICAUTO, IWBIN,IWASC, IREAL,NREAL,IONEXT);

      }
      System.out.println();
      System.out.println("  *** FGEN terminated normally ***");
      status = 0;
      return;
    }
    catch(IOException e) {
      System.out.println(e.getMessage());
      status = 4;
      return;
    }
    catch (NumberFormatException e) {
      System.out.println(e.getMessage());
      status = 5;
      return;
    }
  }

  /**
   * Prints the input parameters and a report on spectral discretization: it sums the theoretical
   * densities over the discrete frequency grid, turns the sum into an integral, and compares it
   * with the nominal variance to give the percentages captured, lost at zero frequency and lost
   * outside the sampled band. The figures are also stored in fields. It reads HVAR, GVAR, ITYPE,
   * ICROSS and other fields directly, so setPara_cal must have assigned them first.
   */
  public void GENINPWEB(PrintStream out,
      int ISEEDH, int ISEEDG, int[] NFULL, int[] NTRUNC, double[] SSTEP,
      double HMEAN, double GMEAN, double[] HLAMDA, double[] GLAMDA, double[] DELAY,
      int IPSCRN, int NREAL) {

    out.println(" ************************************************************************");
    out.println();
    out.println(" FGEN - Cross-correlated random field generator");
    out.println(" Three or fewer dimensions");
    out.println(" Version 9.21");
    out.println();
    out.println(" Original by: A.B. Sample");
    out.println(" Modified by: C.D. Example");
    out.println();
    out.println(" Last update: January 30, 1991");
    out.println();
    out.println(" Example Institute for Field Studies");
    out.println(" Example College");
    out.println(" Exampleton, Province");
    out.println(" COUNTRY            A0A 0A0");
    out.println();
    out.println(" ************************************************************************");
    /*
    c
    c     **************************
    c     *   INPUT INFORMATION    *
    c     **************************
    c
    */
    NDIM=3;
    // A Z size of 1 gives 2-D and a Y size of 1 gives 1-D, tested in that order, so a Y size of 1
    // means 1-D whatever the Z size is.
    if (NFULL[2] == 1) NDIM = 2;
    if (NFULL[1] == 1) NDIM = 1;

    out.println();
    out.println(" ------------------------- INPUT PARAMETERS ---------------------------");
    out.println();
    out.println(" Random number seeds (H,G)               "+ISEEDH+"         "+ISEEDG);
    out.println();
    out.println(" Number of dimensions considered         "+NDIM);

    out.println();
    out.println(" Domain before field truncation (X,Y,Z)");
    out.println("    Number of points                     "+NFULL[0]+"         "+NFULL[1]+"         "+NFULL[2]);
    out.println("    Total number of points            "+(NFULL[0]*NFULL[1]*NFULL[2]));
    out.print("    Field lengths                   ");
    for (int i=0; i<NDIM; i++) {
      out.print(NFULL[i]*SSTEP[i]+"      ");
    }
    out.println();

    out.println();
    out.println(" Domain after field truncation (X,Y,Z)");
    out.println("    Number of points                     "+NTRUNC[0]+"         "+NTRUNC[1]+"         "+NTRUNC[2]);
    out.println("    Total number of points            "+(NTRUNC[0]*NTRUNC[1]*NTRUNC[2]));
    out.print("    Field lengths                   ");
    for (int i=0; i<NDIM; i++) {
      out.print(NTRUNC[i]*SSTEP[i]+"      ");
    }
    out.println();

    out.println();
    out.print(" Nodal spacing (X,Y,Z)                ");
    for (int i=0; i<NDIM; i++) {
      out.print(SSTEP[i]+"      ");
    }
    out.println();

    out.println();
    out.println(" Input statistical properties (H,G)");
    out.println("    Means                             "+HMEAN+"       "+GMEAN);
    out.println("    Variances                         "+HVAR+"       "+GVAR);
    out.println("    Nuggets                           "+HNUG+"       "+GNUG);

    out.println();
    out.println(" Correlation scales (X,Y,Z)");
    out.print("    for H                           ");
    for (int i=0; i<NDIM; i++) {
      out.print(HLAMDA[i]+"       ");
    }
    out.println();
    out.print("    for G                           ");
    for (int i=0; i<NDIM; i++) {
      out.print(GLAMDA[i]+"       ");
    }
    out.println();

    out.println();
    out.println(" Coherency squared                    "+COHER);

    out.println();
    out.println(" Cross-spectrum slope                 "+ASLOPE);

    out.println();
    out.print(" Delay vector (X,Y,Z)                 ");
    for (int i=0; i<NDIM; i++) {
      out.print(DELAY[i]+"       ");
    }
    out.println();

    out.println();
    out.println(" Covariance model                     "+ITYPE);
    out.println(" Cross-spectrum model                 "+ICROSS);
    out.println();

    // The printed description follows ICROSS and ITYPE; values outside 1, 2 and -2 for ICROSS, or
    // outside 1 and 2 for ITYPE, print no model line.
    if (ICROSS == 1) {
      if (ITYPE == 1) {
	out.println(" Spec(H) based on bell-shaped anisotropic covariance");
      } else if (ITYPE == 2) {
	out.println(" Spec(H) based on Math.exponential anisotropic covariance");
      }
      out.println(" Cross-spec = slope*cMath.exp(-i*2*pi*freq(i)*delay(i))*Spec(H)");
      out.println(" Spec(G) = slope^2*Spec(H)*|cMath.exp(-i*2*pi*freq(i)*delay(i))|^2/Coher sq.");
      out.println(" Note: the input parameters for Spec(G) are ignored.");
      out.println("       They are derived from the cross-spectral relationship.");
    }
    else if (ICROSS == 2) {
      if (ITYPE == 1) {
	out.println(" Spectral Math.power density based on bell-shaped anisotropic covariance");
      } else if (ITYPE == 2) {
	out.println(" Spectral Math.power density based on Math.exponential anisotropic covariance");
      }
      out.println(" Cospectrum = SQRT(Spec(H)*Spec(G)*Coher - amplitude DELAY)");
      out.println(" Quadrature spectrum set by DELAY vector");
    }
    else if (ICROSS == -2) {
      if (ITYPE == 1) {
	out.println(" Spectral Math.power density based on bell-shaped anisotropic covariance");
      } else if (ITYPE == 2) {
	out.println(" Spectral Math.power density based on Math.exponential anisotropic covariance");
      }
      out.println(" Cospectrum = -SQRT(Spec(H)*Spec(G)*Coher - amplitude DELAY)");
      out.println(" Quadrature spectrum set by DELAY vector");
    }

    // Axes of at most 2 points get a Nyquist frequency of 0 and a unit step, so their only sampled
    // frequency below is 0. Otherwise FNYQ is 1/(2*SSTEP) and FSTEP is 1/(SSTEP*NFULL); e.g. 512
    // points at spacing 1 give 0.5 and 1/512.
    for (int IDIM=0; IDIM<3; IDIM++) {
      if (NFULL[IDIM] <= 2) {
        FNYQ[IDIM] = 0;
        FSTEP[IDIM] = 1;
      }
      else {
	FNYQ[IDIM] = 1.0f/(2.0f*SSTEP[IDIM]);
	FSTEP[IDIM] = 1.0f/(SSTEP[IDIM]*NFULL[IDIM]);
      }
    }

    // Volume of one frequency cell, the weight that turns a sum of densities into an integral;
    // this local uses FSTEP and is separate from the FVOL field that AMODEL sets.
    double FVOL = FSTEP[0]*FSTEP[1]*FSTEP[2];

    out.println();
    out.print(" Nyquist frequencies (X,Y,Z)          ");
    for (int i=0; i<NDIM; i++) {
      out.print(FNYQ[i]+"       ");
    }
    out.println();
    out.print(" Frequency intervals (X,Y,Z)          ");
    for (int i=0; i<NDIM; i++) {
      out.print(FSTEP[i]+"       ");
    }
    out.println();

    out.println();
    if (IPSCRN == 1) {
      System.out.println(" Performing error analysis");
    }

    /*
    c
    c...get total and untruncated variances and spectral content (%)
    c
    */

    out.println();
    out.println(" ------------- SPECTRAL DISCRETIZATION AND TRUNCATION ERRORS -------------");

    // AMODEL must run before DETERMWEB because the densities use the NDIM, PI2, XPON and
    // correlation volumes it sets.
    AMODEL(NFULL[0],NFULL[1],NFULL[2],HVAR,GVAR,HNUG,GNUG,
        ITYPE,ICROSS,COHER,HLAMDA,GLAMDA,ASLOPE,DELAY);

    double HTSUM=0;
    double GTSUM=0;
    // Frequencies run from -FNYQ upward in FSTEP steps; 4 points at spacing 1 give -0.5, -0.25, 0
    // and 0.25, so the grid contains zero and the negative Nyquist frequency but not +FNYQ.
    for (int k=0; k<NFULL[2]; k++) {
      for (int j=0; j<NFULL[1]; j++) {
	for (int i=0; i<NFULL[0]; i++) {
	  double F1 = -FNYQ[0]+FSTEP[0]*i;
	  double F2 = -FNYQ[1]+FSTEP[1]*j;
	  double F3 = -FNYQ[2]+FSTEP[2]*k;
	  DETERMWEB(out, F1,F2,F3);
	  HTSUM=HTSUM+HSPEC;
	  GTSUM=GTSUM+GSPEC;
	}
      }
    }

    out.println();
    out.println(" Nodes per correlation length (X,Y,Z)");
    out.print("    for H                              ");
    for (int i=0; i<NDIM; i++) {
      // Subtracting 0.00001 from the divisor lifts an exact ratio slightly above the integer
      // before truncation: scale 4 over spacing 1 gives 4.00004 and prints 4, not 3.
      hNodePerCorLen[i] = (int)(HLAMDA[i]/(SSTEP[i]-0.00001));
      out.print((int) (HLAMDA[i]/(SSTEP[i]-0.00001))+"        ");
    }
    out.println();
    out.print("    for G                              ");
    for (int i=0; i<NDIM; i++) {
      gNodePerCorLen[i] = (int)(GLAMDA[i]/(SSTEP[i]-0.00001));
      out.print((int) (GLAMDA[i]/(SSTEP[i]-0.00001))+"        ");
    }
    out.println();

    out.println();
    out.println(" Correlation lengths per field (X,Y,Z)");
    out.print("    for H                              ");
    for (int i=0; i<NDIM; i++) {
      // Field length over correlation scale, truncated in the same way; a field 512 long with
      // scale 16 gives 32.
      hCorLenPerField[i] = (int)(SSTEP[i]*NFULL[i]/(HLAMDA[i]-0.00001));
      out.print((int) (SSTEP[i]*NFULL[i]/(HLAMDA[i]-0.00001))+"         ");
    }
    out.println();
    out.print("    for G                              ");
    for (int i=0; i<NDIM; i++) {
      gCorLenPerField[i] = (int)(SSTEP[i]*NFULL[i]/(GLAMDA[i]-0.00001));
      out.print((int) (SSTEP[i]*NFULL[i]/(GLAMDA[i]-0.00001))+"         ");
    }
    out.println();

    out.println();
    out.println(" Sampled theoretical Math.power spectral densities (H,G)");

    // Densities at zero frequency and at each axis's Nyquist point; slots 2 and 3 are only written
    // for 2-D and 3-D grids.
    DETERMWEB(out, 0,0,0);
    double HSPEC0=HSPEC;
    double GSPEC0=GSPEC;
    hSpecDense[0] = HSPEC;
    gSpecDense[0] = GSPEC;
    out.println("    at (0,0,0)                     "+HSPEC+"       "+GSPEC);

    DETERMWEB(out, FNYQ[0],0,0);
    hSpecDense[1] = HSPEC;
    gSpecDense[1] = GSPEC;
    out.println("    at (N,0,0)                     "+HSPEC+"       "+GSPEC);

    if (NDIM > 1) {
      DETERMWEB(out, 0,FNYQ[1],0);
      hSpecDense[2] = HSPEC;
      gSpecDense[2] = GSPEC;
      out.println("    at (0,N,0)                     "+HSPEC+"       "+GSPEC);
      if (NDIM > 2) {
	DETERMWEB(out, 0,0,FNYQ[2]);
	hSpecDense[3] = HSPEC;
	gSpecDense[3] = GSPEC;
	out.println("    at (0,0,N)                     "+HSPEC+"       "+GSPEC);
      }
    }

    /*
    c
    c...get nominal variance for each realization
    c
    */
    double HVOUT=HVAR+HNUG;
    // Nominal variance is the variance plus the nugget; under ICROSS 1 the G value is instead
    // derived from H's through the slope squared, so HVOUT 2 with ASLOPE 3 gives 18.
    double GVOUT=GVAR+GNUG;
    if (ICROSS == 1) GVOUT=HVOUT*ASLOPE*ASLOPE;
    hVout = HVOUT; gVout = GVOUT;
    out.println();
    out.println(" Total input variances (H,G)        "+HVOUT+"       "+GVOUT);

    /*
    c...integrate spectral densities to get untruncated variances
    c
    */
    double HINT=(HTSUM-HSPEC0)*FVOL;
    // The zero-frequency term is left out because PACK3DWEB clears that spectral component, so it
    // never contributes to a realization.
    double GINT=(GTSUM-GSPEC0)*FVOL;
    hInt = HINT; gInt = GINT;
    out.println(" Integrated spectra (H,G)           "+HINT+"       "+GINT);
    /*
    c
    c...get spectral content
    c
    */
    double HCONT=100.0f*HINT/HVOUT;
    // Percentage of the nominal variance captured by the sampled spectrum; e.g. HINT 1.9 of HVOUT
    // 2 gives 95.
    double GCONT=100.0f*GINT/GVOUT;
    hCont = HCONT; gCont = GCONT;
    out.println();
    out.println(" Spectral content (%) (H,G)         "+HCONT+"       "+GCONT);
    /*
    c
    c...get spectral content for zero frequency
    c
    */
    double HCONT0=100.0f*HSPEC0*FVOL/HVOUT;
    // Percentage lost by clearing the zero-frequency cell: its density times one cell volume, over
    // the nominal variance.
    double GCONT0=100.0f*GSPEC0*FVOL/GVOUT;
    /*
    c
    c...get untruncated spectral content
    c
    */
    double HTRUNC=100.0f*(HVOUT-(HTSUM*FVOL))/HVOUT;
    // Percentage of the nominal variance outside the sampled grid; since HTSUM includes the zero
    // cell, HCONT, HCONT0 and HTRUNC always add to exactly 100.
    double GTRUNC=100.0f*(GVOUT-(GTSUM*FVOL))/GVOUT;
    hCont0 = HCONT0; gCont0 = GCONT0;
    hTrunc = HTRUNC; gTrunc = GTRUNC;
    out.println();
    out.println(" Spectral content losses (%) (H,G)");
    out.println("    at (0,0,0)                     "+HCONT0+"       "+GCONT0);
    out.println("    in truncation                  "+HTRUNC+"       "+GTRUNC);

    out.println();
    out.println("  ----------------------------------------------------------------------------");
    out.println(" Number of realizations generated      "+NREAL);
    return;
  }

  /**
   * Sets the model constants shared with DETERMWEB and STOCHAWEB: NDIM from which sizes are 1, the
   * exponent XPON, the correlation volumes over the active axes, and the frequency steps FX, FY,
   * FZ with their cell volume FVOL.
   */
  public void AMODEL(int N1, int N2, int N3, double HVARIA, double GVARIA,
      double HNUGA, double GNUGA, int IT, int IC, double COH,
      double[] HL, double[] GL, double ASLOP,
      double[] DELAY) {
    /*
    c
    c...use anisotropic bell-shaped spectral density fn. (ITYPE=1) or
    c   exponential spectral fn. (ITYPE=2)
    c...ANY OR ALL FIELD DIRECTIONS MAY BE IGNORED.
    c   THIS IS ACCOMPLISHED BY SETTING THE CORRESPONDING FIELD
    c   DIMENSION EQUAL TO ONE.
    c...sets the constants, NDIM, the correlation volumes HCORV and GCORV,
    c   the frequency intervals FX, FY, FZ and the frequency volume FVOL
    c   used by DETERMWEB and STOCHAWEB.
    c
    */

    PI=3.141592654;
    PI2=PI*2.;
    SQ5=Math.sqrt(.5);
    SQ2=Math.sqrt(2.);
    EYEReal=0.;
    EYEImag=1.;

    // Unit spacing on a single-point axis makes its frequency step 1, so it does not scale FVOL;
    // this writes the shared SSTEP array, so the change is visible to every later reader,
    // getParameters included.
    if (N1==1) SSTEP[0]=1;
    if (N2==1) SSTEP[1]=1;
    if (N3==1) SSTEP[2]=1;

    NDIM=3;
    if (N3==1) NDIM=2;
    if (N2==1) NDIM=1;

    // XPON is (NDIM+1)/2, i.e. 1 in 1-D, 1.5 in 2-D and 2 in 3-D, the power used by the
    // exponential-model density.
    XPON=(NDIM+1)*.5;

    /*
    c...get correlation volume
    */
    HCORV=HL[0]*HL[1]*HL[2];
    // The correlation volume multiplies the scales of the active axes only; in 2-D with scales 10
    // and 5 it is 50.
    if (N3==1) HCORV=HL[0]*HL[1];
    if (N2==1) HCORV=HL[0];
    GCORV=GL[0]*GL[1]*GL[2];
    if (N3==1) GCORV=GL[0]*GL[1];
    if (N2==1) GCORV=GL[0];

    // Frequency step per axis is 1/(N*spacing); 256 points at spacing 2 give 1/512.
    FX=1/(N1*SSTEP[0]);		//frequency intervals
    FY=1/(N2*SSTEP[1]);
    FZ=1/(N3*SSTEP[2]);
    FVOL=FX*FY*FZ;

    // IROUTE 0 means no result is waiting to be stored; DETERMWEB sets it to 1 on entry.
    IROUTE=0;
  }

  /*C
  C   ******************
  C   *  DETERMWEB      *
  C   ******************
  C
  C   CALCULATES SPECTRAL DENSITIES AT A GIVEN FREQUENCY POINT
  C   (FREQX, FREQY, FREQZ) (IN 1-D, 2-D OR 3-D)
  C   According to ITYPE (1=bell-shaped or 2=exponential) and ICROSS (1, 2 or -2)
  C ------------------------------------- 
  */
  public void DETERMWEB(PrintStream out,double FRX,double FRY,double FRZ) {

        //   OUTPUT: COSP, QUAD -> CO- AND QUAD-SPECTRUM, RESP.
	//           SHH, SGG -> RECALC. SPECTRAL DENSITIES (ITYPE)

        IROUTE=1;
        // Evaluates the H and G model densities at one frequency point, builds their cross
        // spectrum, and checks that the squared coherency does not exceed 1, asking on standard
        // input how to repair it when it does. Results go to HSPEC, GSPEC, COSP and QUAD. AMODEL
        // must have run, since NDIM, PI2, XPON and the correlation volumes come from it.
        double FREQX=FRX;
        double FREQY=FRY;
        double FREQZ=FRZ;
        // Angular frequency 2*PI*f; f 0.25 gives about 1.571.
        double X=FREQX*PI2;		//TWOPI*frequency
        double Y=FREQY*PI2;
        double Z=FREQZ*PI2;
        // Zeroing unused axes keeps their scales and delays out of the sums below, whatever
        // frequency was passed for them.
        if (NDIM<=2) Z=0.;  //IF 2-D OR 1-D, TURN THE EXTRA DIM. "OFF"
        if (NDIM<=1) Y=0.;  //IF 1-D, TURN THE EXTRA DIM. "OFF"
        // Sum of squared scaled frequencies; X 1 with HLAMDA[0] 2 and the other axes off gives 4.
        double HXYZ=X*HLAMDA[0]*(X*HLAMDA[0]) + Y*HLAMDA[1]*(Y*HLAMDA[1])
                            + Z*HLAMDA[2]*(Z*HLAMDA[2]);
        double GXYZ=X*GLAMDA[0]*(X*GLAMDA[0]) + Y*GLAMDA[1]*(Y*GLAMDA[1])
                            + Z*GLAMDA[2]*(Z*GLAMDA[2]);
        double SHH,SGG;

   //   CALCULATE SPECTRAL DENSITIES
   //   --> NDIM IS THE NUMBER OF DIMS. (1,2,OR 3),
   //       THUS, THE SHH FOR NDIM=1 WILL BE A 1-D (FREQX) SPECTRUM,
   //             THE SHH FOR NDIM=2 WILL BE THE 2-D ((FREQX,FREQY)) SPECTRUM
   //             THE SHH FOR NDIM=3 WILL BE THE 3-D ((FREQX,FREQY,FREQZ)) SPECTRUM

        if (ITYPE==1) {		// Journel & Huijbregts spectral density fn.
          // Bell-shaped model, (2*PI)^NDIM times the density plus the nugget, which adds a flat
          // floor at every frequency; in 1-D at zero frequency it reduces to HVAR*HCORV*sqrt(PI) +
          // 2*PI*HNUG.
          SHH= Math.pow(PI2,NDIM)*(HVAR*HCORV*Math.exp(-HXYZ/4.0)
                         /(Math.pow(2.0,NDIM)*Math.sqrt(Math.pow(PI,NDIM)))+HNUG);
          SGG= Math.pow(PI2,NDIM)*(GVAR*GCORV*Math.exp(-GXYZ/4.0)
                         /(Math.pow(2.0,NDIM)*Math.sqrt(Math.pow(PI,NDIM)))+GNUG);

        } else if (ITYPE==2) {

          // Exponential spectral density function
          SHH= Math.pow(PI2,NDIM)*(HVAR*HCORV/Math.pow(PI*(1.0+HXYZ),XPON)+HNUG);
          // Exponential model, decaying as (1+HXYZ)^-XPON; in 1-D at zero frequency it is
          // 2*HVAR*HCORV + 2*PI*HNUG, so variance 1 with scale 10 and no nugget gives 20.
          SGG= Math.pow(PI2,NDIM)*(GVAR*GCORV/Math.pow(PI*(1.0+GXYZ),XPON)+GNUG);

        } else {		// no recognized spectrum
          SHH=0;SGG=0;
        }

        // CALCULATE DELAY COMPONENTS
        CDELAYReal=Math.exp(-EYEReal*( X*DELAY[0] + Y*DELAY[1] + Z*DELAY[2] ) )
         *Math.cos(-EYEImag*( X*DELAY[0] + Y*DELAY[1] + Z*DELAY[2] ) );
        // With EYE fixed at (0,1), the factor is exp(-i*phase) with phase
        // X*DELAY[0]+Y*DELAY[1]+Z*DELAY[2]; its exponential part is 1, so the squared magnitude
        // DELAMP below is 1 up to rounding.
        CDELAYImag=Math.exp(-EYEReal*( X*DELAY[0] + Y*DELAY[1] + Z*DELAY[2] ) )
         *Math.sin(-EYEImag*( X*DELAY[0] + Y*DELAY[1] + Z*DELAY[2] ) );

    //   only used if ICROSS=1 or ICROSS=2:
    //     CHG, QHG ->  conventional COSPECT. PART
        double DELAMP=CDELAYReal*CDELAYReal+CDELAYImag*CDELAYImag;		//|CDELAY|**2
        double CHG=0.;
        double QHG=0.;
	double CROSSReal=0,CROSSImag=0;

      // Model 1 derives everything from H: the cross spectrum is slope times delay factor times
      // SHH, and SGG is set so the coherency equals COHER. E.g. ASLOPE 2, COHER 0.5 and SHH 3 give
      // SGG 24 and a squared cross amplitude of 36, and 36/(3*24) is 0.5.
      if (ICROSS==1) {
        // 
        // CROSS-SPECTRUM GOVERNED BY PHASE SHIFT;
        // THE SPECTRA FOR H AND G ARE RELATED.
        CROSSReal=ASLOPE*CDELAYReal*SHH;
        CROSSImag=ASLOPE*CDELAYImag*SHH;
        if (this.COHER>0.0) {
          SGG=ASLOPE*ASLOPE*SHH*DELAMP/this.COHER;
        } else {
          // With COHER at or below 0 the G density is still scaled from H, but the cross spectrum
          // is zeroed, so H and G are drawn without correlation.
          SGG=ASLOPE*ASLOPE*SHH*DELAMP;
          CROSSReal=0;CROSSImag=0;
        }

      } else if (Math.abs(ICROSS)==2) {
        
      // PHASE SHIFT AND SLOPE A PRIORI SET; SPECTRA NOT RELATED
        double DLAMP=0;
        // Models 2 and -2 keep both input densities and set the co-spectrum to
        // sqrt(SHH*SGG*COHER), with its sign from ICROSS, before rotating it by the delay factor,
        // so the squared coherency equals COHER.
        if (ICROSS<0) CHG=-Math.sqrt(SHH*SGG*this.COHER - DLAMP); 
        if (ICROSS>0) CHG=Math.sqrt(SHH*SGG*this.COHER - DLAMP);
        CROSSReal=CHG;
        CROSSImag=0;

      // Complex product of the cross spectrum and the delay factor; the temporary keeps the old
      // real part for the imaginary line.
      double CROSSTEMP=CROSSReal*CDELAYReal-CROSSImag*CDELAYImag;	//CALCULATE WITH DELAY COMPONENTS
      CROSSImag=CROSSReal*CDELAYImag+CROSSImag*CDELAYReal;
      CROSSReal=CROSSTEMP;

      }

      // CHG and QHG are the co- and quadrature spectra; for an ICROSS outside 1, 2 and -2 both
      // stay 0.
      CHG=CROSSReal;
      QHG=CROSSImag;

      double AMPX=CHG*CHG+QHG*QHG;
      // Recomputed squared coherency in a local that shadows the COHER field; the repairs below
      // change only this local.
      double COHER=AMPX/SHH/SGG;    
      // Exceeding 1 by more than 1e-5 means the two densities cannot carry this cross spectrum;
      // the run stops unless the user types y on standard input.
      if (COHER > 1.00001){
          System.out.println();
          System.out.println("**********************************************");
          System.out.println("Error: theoretical coherency square > 1.0");
          System.out.println("Value is: "+COHER);
          System.out.println("The maximum (squared) cross-spectral amplitude is: "+ 
              AMPX);
          out.println("*********************************************");
          out.println("Error: theoretical coherency square > 1.0");
          out.println("Value is: "+COHER);
          out.println("For the given spectral densities, " +
              "the maximum (squared) cross-spectral amplitdue is: "+AMPX);
          out.println("Coherency sq = (chg**2 + qhg**2)/shh/sgg");
          out.println("chg, qhg, shh, sqq = "+CHG+" "+ QHG+" "+SHH+" "+SGG);
         
          System.out.println("Continue with fixup menu?(y or n)");

        BufferedReader sysin = new BufferedReader(new InputStreamReader(System.in));

        try {
          String input = (sysin.readLine()).trim();
          if (!input.equals("y")) {
            System.exit(0);
          }
        } catch(IOException e) {
          System.out.println(e.getMessage());
          System.exit(0);
        }

            System.out.println();
            System.out.println("Please enter choice (I1):");
            System.out.println("1: Set co-spectrum**2 = "+ AMPX +
                " (quad = 0.0, coher = 1.0)");
            System.out.println("2: Set quad-spectrum**2 = "+ AMPX +
                " (co = 0.0, coher = 1.0)");
            System.out.println("3: Choose coherency and preserve ratio of co/quad");
            System.out.println("OTHER (Default): Set coherency to 1 and preserve ratio of co/quad");
        try {

          String input = (sysin.readLine()).trim();
            System.out.println("**********************************************");
            System.out.println();

            // Signs of the co- and quadrature spectra as ±1; an exact zero gives 0/0, which is NaN
            // and casts to 0, but then the near-zero tests below choose the branch that uses the
            // other sign.
            double SIGN=CHG/Math.abs(CHG);             /* sign of co-spect */
            int ISIGNC=(int) SIGN;
            SIGN=QHG/Math.abs(QHG);                     /* sign of quad-spect */
            int ISIGNQ=(int) SIGN;
            int IFLAG=2;
            COHER=1.0;

            /* an extremely small quad (or co) term is treated as zero */
            if(input.equals("1") || Math.abs(QHG) < 1.E-20){ 
              // Choice 1 or a negligible quadrature term selects all-co, but the test for choice 2
              // or a negligible co term runs later and overrides it, so a tiny CHG wins even when
              // 1 was typed.
              IFLAG=1;
            }
            if(input.equals("2") || Math.abs(CHG) < 1.E-20){ 
              IFLAG=0;
            }
            // Choice 3 reads a new squared coherency for the ratio-preserving branch; the other
            // paths keep 1.
            if(input.equals("3")){
              System.out.println("Please enter squared coherency (< 1.0)");
              COHER=new Double((sysin.readLine()).trim()).doubleValue();
            }

            // Branches 1 and 0 move the whole squared amplitude AMPX into one component with its
            // original sign, so the squared cross amplitude is unchanged.
            if(IFLAG == 1){
              CHG=Math.sqrt(AMPX)*ISIGNC;  
              QHG=0.;
            } else if(IFLAG == 0){
              CHG=0.;  
              QHG=Math.sqrt(AMPX)*ISIGNQ;
            } else {
              // Keeps the squared quad/co ratio and rescales the amplitude to SHH*SGG*COHER; with
              // CHG 3, QHG 4, COHER 1 and SHH*SGG 20, RATIO is 16/9, CHG becomes sqrt(7.2) and QHG
              // sqrt(12.8), both nonnegative.
              double RATIO=QHG/CHG*(QHG/CHG);
              AMPX=SHH*SGG*COHER;
              CHG=Math.sqrt(AMPX/(1.+RATIO));
              QHG=Math.sqrt(AMPX-CHG*CHG);
  	    }

        } catch(IOException e) {
          System.out.println(e.getMessage());
          System.exit(0);
        } catch (NumberFormatException e) {
          System.out.println(e.getMessage());
          System.exit(0);
        }


      }

      // IROUTE was set to 1 on entry, so this store happens on every call.
      if (IROUTE==1) {		//store resulting spectral densities
        HSPEC=SHH;
        GSPEC=SGG;
        COSP=CHG;
        QUAD=QHG;
        IROUTE=0;
      }

    return;
  }
  /*
  C ***********************
  C * SUBROUTINE STOCHAWEB
  C ***********************
  C
  C  THIS SUBROUTINE DETERMINES THE REAL AND IMAGINARY
  C  COMPONENTS INDICATED BY THE SUBSCRIPT VALUE GIVEN IN
  C  THE ROUTINE CALL IN 1-D, 2-D OR 3-D
  C
  C      NODEI, NODEJ, NODEK : The frequency subscripts
  C      FX, FY, FZ : The frequency intervals (set in AMODEL)
  C      HR, HC : output real, imaginary parts of the complex field
  C             for H
  C      GR, GC : for G; explained similarly
  C --------------------------------------------------- 
  */
  public void STOCHAWEB(PrintStream out,int NODEI,int NODEJ,int NODEK) {

        // Draws the random complex spectral amplitudes of H and G at integer frequency node
        // (NODEI, NODEJ, NODEK), where the frequency is node times step and a negative node gives
        // a negative frequency. It repeats DETERMWEB's density and cross-spectrum steps, factors
        // the joint covariance of the four components, and multiplies four Gaussian deviates by
        // that factor. Results go to HR, HC, GR and GC, which PACK3DWEB copies before the next
        // call overwrites them.
        double FREQX=NODEI*FX;
        double FREQY=NODEJ*FY;
        double FREQZ=NODEK*FZ;
        double X=FREQX*PI2;		//TWOPI*frequency
        double Y=FREQY*PI2;
        double Z=FREQZ*PI2;
        if (NDIM<=2) Z=0.;  //IF 2-D OR 1-D, TURN THE EXTRA DIM. "OFF"
        if (NDIM<=1) Y=0.;  //IF 1-D, TURN THE EXTRA DIM. "OFF"

        double HXYZ=X*HLAMDA[0]*(X*HLAMDA[0]) + Y*HLAMDA[1]*(Y*HLAMDA[1])
                            + Z*HLAMDA[2]*(Z*HLAMDA[2]);
        double GXYZ=X*GLAMDA[0]*(X*GLAMDA[0]) + Y*GLAMDA[1]*(Y*GLAMDA[1])
                            + Z*GLAMDA[2]*(Z*GLAMDA[2]);
        double DELAMP;
        double SHH,SGG;

	//   CALCULATE SPECTRAL DENSITIES
	if (ITYPE==1) {		// Journel & Huijbregts spectral density fn.
          // Same density models as DETERMWEB; the two must stay identical, or GENINPWEB's error
          // report would not describe the fields actually generated.
          SHH= Math.pow(PI2,NDIM)*(HVAR*HCORV*Math.exp(-HXYZ/4.0)
                         /(Math.pow(2.0,NDIM)*Math.sqrt(Math.pow(PI,NDIM)))+HNUG);
          SGG= Math.pow(PI2,NDIM)*(GVAR*GCORV*Math.exp(-GXYZ/4.0)
                         /(Math.pow(2.0,NDIM)*Math.sqrt(Math.pow(PI,NDIM)))+GNUG);

        } else if (ITYPE==2) {

          // Exponential spectral density function
          SHH= Math.pow(PI2,NDIM)*(HVAR*HCORV/Math.pow(PI*(1.0+HXYZ),XPON)+HNUG);
          SGG= Math.pow(PI2,NDIM)*(GVAR*GCORV/Math.pow(PI*(1.0+GXYZ),XPON)+GNUG);

        } else {		// no recognized spectrum!
          SHH=0;SGG=0;
        }

	// CALCULATE DELAY COMPONENTS
        CDELAYReal=Math.exp(-EYEReal*( X*DELAY[0] + Y*DELAY[1] + Z*DELAY[2] ) )
         *Math.cos(-EYEImag*( X*DELAY[0] + Y*DELAY[1] + Z*DELAY[2] ) );
        CDELAYImag=Math.exp(-EYEReal*( X*DELAY[0] + Y*DELAY[1] + Z*DELAY[2] ) )
         *Math.sin(-EYEImag*( X*DELAY[0] + Y*DELAY[1] + Z*DELAY[2] ) );

        // DELAMP is 1 up to rounding, since EYE is (0,1).
        DELAMP=CDELAYReal*CDELAYReal+CDELAYImag*CDELAYImag;		//|CDELAY|**2

	double CHG=0,QHG=0;
	double CROSSReal=0,CROSSImag=0;

      // Cross-spectrum models as in DETERMWEB, where a worked case is given.
      if (ICROSS==1) {
        // 
        // CROSS-SPECTRUM GOVERNED BY PHASE SHIFT;
        // THE SPECTRA FOR H AND G ARE RELATED.
        CROSSReal=ASLOPE*CDELAYReal*SHH;
        CROSSImag=ASLOPE*CDELAYImag*SHH;
        if (this.COHER>0.0) {
          SGG=ASLOPE*ASLOPE*SHH*DELAMP/this.COHER;
        } else {
          SGG=ASLOPE*ASLOPE*SHH*DELAMP;
          CROSSReal=0;CROSSImag=0;
        }

      } else if (Math.abs(ICROSS)==2) {
        
      // PHASE SHIFT AND SLOPE A PRIORI SET; SPECTRA NOT RELATED
        double DLAMP=0;
        if (ICROSS<0) CHG=-Math.sqrt(SHH*SGG*this.COHER - DLAMP); 
        if (ICROSS>0) CHG=Math.sqrt(SHH*SGG*this.COHER - DLAMP);
        CROSSReal=CHG;
        CROSSImag=0;

      double CROSSTEMP=CROSSReal*CDELAYReal-CROSSImag*CDELAYImag;	//CALCULATE WITH DELAY COMPONENTS
      CROSSImag=CROSSReal*CDELAYImag+CROSSImag*CDELAYReal;
      CROSSReal=CROSSTEMP;

      }

      CHG=CROSSReal;
      QHG=CROSSImag;
      double AMPX=CHG*CHG+QHG*QHG;
      // Local coherency shadowing the field; it also decides below whether D33 is clamped to zero.
      double COHER=AMPX/SHH/SGG;    
      if (COHER > 1.00001){
          System.out.println();
          System.out.println("**********************************************");
          System.out.println("Error: theoretical coherency square > 1.0");
          System.out.println("Value is: "+COHER);
          System.out.println("The maximum (squared) cross-spectral amplitude is: "+ 
              AMPX);
          out.println("*********************************************");
          out.println("Error: theoretical coherency square > 1.0");
          out.println("Value is: "+COHER);
          out.println("For the given spectral densities, " +
              "the maximum (squared) cross-spectral amplitdue is: "+AMPX);
          out.println("Coherency sq = (chg**2 + qhg**2)/shh/sgg");
          out.println("chg, qhg, shh, sqq = "+CHG+" "+ QHG+" "+SHH+" "+SGG);
         
          System.out.println("Continue with fixup menu?(y or n)");

        BufferedReader sysin = new BufferedReader(new InputStreamReader(System.in));

        try {
          String input = (sysin.readLine()).trim();
          if (!input.equals("y")) {
            System.exit(0);
          }
        } catch(IOException e) {
          System.out.println(e.getMessage());
          System.exit(0);
        }

            System.out.println();
            System.out.println("Please enter choice (I1):");
            System.out.println("1: Set co-spectrum**2 = "+ AMPX +
                " (quad = 0.0, coher = 1.0)");
            System.out.println("2: Set quad-spectrum**2 = "+ AMPX +
                " (co = 0.0, coher = 1.0)");
            System.out.println("3: Choose coherency and preserve ratio of co/quad");
            System.out.println("OTHER (Default): Set coherency to 1 and preserve ratio of co/quad");
        try {

          String input = (sysin.readLine()).trim();
            System.out.println("**********************************************");
            System.out.println();

            double SIGN=CHG/Math.abs(CHG);             /* sign of co-spect */
            int ISIGNC=(int) SIGN;
            SIGN=QHG/Math.abs(QHG);                     /* sign of quad-spect */
            int ISIGNQ=(int) SIGN;
            int IFLAG=2;
            COHER=1.0;

            /* an extremely small quad (or co) term is treated as zero */
            if(input.equals("1") || Math.abs(QHG) < 1.E-20){ 
              IFLAG=1;
            }
            if(input.equals("2") || Math.abs(CHG) < 1.E-20){ 
              IFLAG=0;
            }
            if(input.equals("3")){
              System.out.println("Please enter squared coherency (< 1.0)");
              COHER=new Double((sysin.readLine()).trim()).doubleValue();
            }

            if(IFLAG == 1){
              CHG=Math.sqrt(AMPX)*ISIGNC;  
              QHG=0.;
            } else if(IFLAG == 0){
              CHG=0.;  
              QHG=Math.sqrt(AMPX)*ISIGNQ;
            } else {
              double RATIO=QHG/CHG*(QHG/CHG);
              AMPX=SHH*SGG*COHER;
              CHG=Math.sqrt(AMPX/(1.+RATIO));
              QHG=Math.sqrt(AMPX-CHG*CHG);
  	    }

        } catch(IOException e) {
          System.out.println(e.getMessage());
          System.exit(0);
        } catch (NumberFormatException e) {
          System.out.println(e.getMessage());
          System.exit(0);
        }


      }
      // Factor of the covariance of (Re H, Im H, Re G, Im G): H takes sqrt(SHH) from two deviates,
      // while G takes CHG/D11 and QHG/D11 from those same deviates plus D33 times independent
      // ones. Re G then has variance (CHG^2+QHG^2)/SHH + D33^2 = SGG times the deviate variance,
      // and its covariance with Re H is CHG times that variance.
      double D11 = Math.sqrt(SHH);
      double D21 = 0.;
      double D31 = CHG/D11;
      double D41 = -QHG/D11;
      double D22 = D11;
      double D32 = QHG/D22;
      double D42 = CHG/D22;
      double D33;
      // D33 squared is SGG*(1-coherency), e.g. SGG*0.5 at coherency 0.5; near 1 it may round
      // slightly negative, so it is clamped to 0 instead of taking a square root.
      if (COHER >= 0.9999) {
         D33=0.0;
      } else {
         D33 = Math.sqrt(SGG-D31*D31-D32*D32);
      }
      double D43 = 0.;
      double D44 = D33;
      // Call GAUSSIAN RANDOM NUMBER GENERATOR

      double DMEAN = 0.;
      // Deviates have standard deviation sqrt(0.5), so the real and imaginary parts each carry
      // half the variance of a complex amplitude.
      double DSTDDEV = Math.sqrt(0.5);

      // A positive argument draws the next deviate without reseeding; seeding happens once, in
      // GENFLDWEB.
      ISEED = 1;
      // Two deviates come from the H stream and two from the G stream in this fixed order;
      // reordering would change every realization produced from a given seed.
      double R1 = DSTDDEV*GAUSH(ISEED) + DMEAN;

      double R2 = DSTDDEV*GAUSH(ISEED) + DMEAN;

      double R3 = DSTDDEV*GAUSG(ISEED) + DMEAN;

      double R4 = DSTDDEV*GAUSG(ISEED) + DMEAN;

      // sqrt(FVOL) turns densities into variances per frequency cell; with the SQ2 factor below,
      // SQ5*SQ2 is 1, so HR is sqrt(FVOL)*D11*R1 with variance FVOL*SHH/2.
      HR= SQ5*Math.sqrt(FVOL)*D11*R1;
      HC= SQ5*Math.sqrt(FVOL)*(D21*R1+D22*R2);
      GR= SQ5*Math.sqrt(FVOL)*(D31*R1+D32*R2+D33*R3);
      GC= SQ5*Math.sqrt(FVOL)*(D41*R1+D42*R2+D43*R3+D44*R4);

      HR = HR*SQ2;
      HC = HC*SQ2;
      GR = GR*SQ2;
      GC = GC*SQ2;

    return;
  }
  /**
   * Returns one standard normal deviate from the H uniform stream by the polar method: two
   * uniforms in (-1,1) are kept only inside the unit circle and turned into two independent
   * normals, one returned and one cached in GSETH for the next call. A negative IDUM bypasses the
   * cache and reseeds RANH.
   */
  public double GAUSH(int IDUM) {
    double V1,V2,R;
    double FAC,GAUSH;

    // The cached deviate is used only for a nonnegative IDUM, so a reseed with a negative value
    // takes effect at once.
    if (ISETH!=0 && !(IDUM < 0.) ) {
      GAUSH=GSETH;
      ISETH=0;
    } else {
      // Pairs with R at or above 1 are drawn again; e.g. V1 0.6 and V2 0.2 give R 0.4 and FAC
      // about 2.140, returning 0.428 and caching 1.284.
      do {
        V1=2.*RANH(IDUM)-1.;
        // Only the first draw forwards IDUM, so a reseed happens once per call, and a rejected
        // pair is followed by new draws.
        IDUM=1;
        V2=2.*RANH(1)-1.;
        R=V1*V1+V2*V2;
      } while (R>=1.);
        FAC=Math.sqrt(-2.*Math.log(R)/R);
        GSETH=V1*FAC;
        GAUSH=V2*FAC;
        ISETH=1;
    }
    return GAUSH;
  }

  /**
   * Same polar method on the G stream, with its own cache GSETG and flag ISETG, so H and G draws
   * never take from each other's pairs.
   */
  public double GAUSG(int IDUM) {
    double V1,V2,R;
    double FAC,GAUSG;
    if (ISETG!=0 && !(IDUM < 0.) ) {
      GAUSG=GSETG;
      ISETG=0;
    } else {
      do {
	V1=2.*RANG(IDUM)-1.;
	IDUM=1;
	V2=2.*RANG(1)-1.;
	R=V1*V1+V2*V2;
      } while (R>=1.);
      FAC=Math.sqrt(-2.*Math.log(R)/R);
      GSETG=V1*FAC;
      GAUSG=V2*FAC;
      ISETG=1;
    }
    return GAUSG;
  }

  /**
   * State lives in IX1H, IX2H, IX3H, RH and IFFH, so all calls on this instance form one
   * continuous sequence until the next reseed.
   */
  public double RANH(int IDUM) {

/*
*     Returns a uniform random deviate between 0.0 and 1.0, combining
*     three linear congruential generators with a 97-entry shuffle table.
*
*     Set IDUM to any negative value to initialize or reinitialize
*     the sequence.
*/
   
    double RANH;

    int J;
    // Initialization runs on a negative IDUM or on first use after IFFH was cleared; IX1 is seeded
    // from IC1-IDUM, and IX2 and IX3 are derived from it.
    if ((IDUM<0) || (IFFH==0)) {
      IFFH=1;
      IX1H = (IC1-IDUM) % M1;
      IX1H = (IA1*IX1H+IC1) % M1;
      IX2H = IX1H % M2;
      IX1H = (IA1*IX1H+IC1) % M1;
      IX3H = IX1H % M3;
      // Fills the 97 table slots by advancing IX1 and IX2 once per slot and combining them with
      // RM1 and RM2.
      for (int j=0; j<97; j++) {
        IX1H = (IA1*IX1H+IC1) % M1;
        IX2H = (IA2*IX2H+IC2) % M2;
        RH[j] = (IX1H+IX2H*RM2)*RM1;
      }
      IDUM = 1;
    }

    // All three generators advance on every call, including the third, which only chooses the
    // slot.
    IX1H = (IA1*IX1H+IC1) % M1;
    IX2H = (IA2*IX2H+IC2) % M2;
    IX3H = (IA3*IX3H+IC3) % M3;
    // IX3H lies in 0..M3-1, so J lies in 1..97; e.g. IX3H 121500 gives 97*121500/243000 = 48 by
    // integer division and J 49.
    J = 1+((97*IX3H)/M3);

    if ((J > 97) || (J < 1)) {
      System.out.println("J is outofbound, return 0");
      return 0;
    }

    // Returns the entry stored earlier and refills that slot, so the order of outputs is shuffled
    // by the third generator.
    RANH = RH[J-1];
    RH[J-1] = (IX1H+IX2H*RM2)*RM1;

    return RANH;
  }

  /**
   * Same generator for G, with separate state IX1G, IX2G, IX3G, RG and IFFG, so G's sequence
   * depends only on its own seed and draws.
   */
  public double RANG(int IDUM) {

/*
*     Returns a uniform random deviate between 0.0 and 1.0, combining
*     three linear congruential generators with a 97-entry shuffle table.
*
*     Set IDUM to any negative value to initialize or reinitialize
*     the sequence.
 */

    double RANG;
    int J;

    if ((IDUM<0) || (IFFG==0) ) {
      IFFG=1;
      IX1G = (IC1-IDUM) % M1;
      IX1G = (IA1*IX1G+IC1) % M1;
      IX2G = IX1G % M2;
      IX1G = (IA1*IX1G+IC1) % M1;
      IX3G = IX1G % M3;
      for (int j=0; j<97; j++) {
        IX1G = (IA1*IX1G+IC1) % M1;
        IX2G = (IA2*IX2G+IC2) % M2;
        RG[j] = (IX1G+IX2G*RM2)*RM1;
      }
      IDUM = 1;
    }

    IX1G = (IA1*IX1G+IC1) % M1;
    IX2G = (IA2*IX2G+IC2) % M2;
    IX3G = (IA3*IX3G+IC3) % M3;
    J = 1+((97*IX3G)/M3);

    if ((J > 97) || (J < 1)) {
      System.out.println("J is outofbound, return 0");
      return 0;
    }

    RANG = RG[J-1];
    RG[J-1] = (IX1G+IX2G*RM2)*RM1;
    return RANG;
  }

  /**
   * For each realization, computes mean, sample variance and standard deviation of the truncated H
   * and G fluctuations, prints them, and adds them to running totals that give cumulative
   * statistics on the last realization. It can also compute autocovariances over the full grid,
   * and finally adds the input means into the truncated part of HFLD and GFLD. Statistics come
   * before the means are added, so the reported averages add HMEAN explicitly.
   */
  public void GENOUTWEB(PrintStream out0,double HMEAN,double GMEAN, int IPSCRN,
      int ICAUTO, int IWBIN, int IWASC, int IREAL, int NREAL,int IONEXT) {
    /*
    c************************************************
    c*  Subroutine to compute field statistics      *
    c*  and autocovariances.                        *
    c************************************************
    */
    double HSUM1=0.0;
    // Sums of values and of squares over the NTRUNC corner only; nodes outside it are left out of
    // all statistics.
    double HSUM2=0.0;
    for (int k=0; k<NTRUNC[2]; k++) {
      for (int j=0; j<NTRUNC[1]; j++) {
        for (int i=0; i<NTRUNC[0]; i++) {
          HSUM1=HSUM1+HFLD[i][j][k];
          HSUM2=HSUM2+HFLD[i][j][k]*HFLD[i][j][k];
        }
      }
    }

    // Point count; e.g. values 1, 2, 3, 4 give sum 10, square sum 30, mean 2.5 and variance
    // (30-4*6.25)/3 = 5/3 with the n-1 divisor.
    double RN=NTRUNC[0]*NTRUNC[1]*NTRUNC[2];
    HAVG=HSUM1/RN;
    OHVAR=(HSUM2-RN*HAVG*HAVG)/(RN-1.);
    HSTD=Math.sqrt(OHVAR);

    // The mean of the fluctuations plus the input mean gives the reported mean.
    HAVG=HAVG+HMEAN;
    double GSUM1=0.0;
    double GSUM2=0.0;

    if (DOGFLD) {
      for (int k=0; k<NTRUNC[2]; k++) {
        for (int j=0; j<NTRUNC[1]; j++) {
          for (int i=0; i<NTRUNC[0]; i++) {
            GSUM1=GSUM1+GFLD[i][j][k];
            GSUM2=GSUM2+GFLD[i][j][k]*GFLD[i][j][k];
          }
        }
      }
      RN=NTRUNC[0]*NTRUNC[1]*NTRUNC[2];
      GAVG=GSUM1/RN;
      OGVAR=(GSUM2-RN*GAVG*GAVG)/(RN-1.);
      GSTD=Math.sqrt(OGVAR);
      GAVG=GAVG+GMEAN;
    } else {  
      // With G off its statistics are reported as 0, and its zero sums leave SUMG and SSQG
      // unchanged.
      GAVG=0.0;
      OGVAR=0.0;
      GSTD=0.0;
    }

    // +++++++++++++ OUTPUT ++++++++++++++++++++++++++++++
    if (IREAL == 1) {
      // A single line "1" is printed before the first realization's block.
      out0.println("1");
    }

    hAvg = HAVG;
    gAvg = GAVG;
    oHvar = OHVAR;
    oGvar = OGVAR;
    hStd = HSTD;
    gStd = GSTD;


    out0.println();
    out0.println();
    out0.println(" ----------------------- REALIZATION NUMBER "+IREAL+" -------------------------");
    out0.println();
    out0.println(" Output statistical properties (truncated field)");
    out0.println("    Means                              "+HAVG+"       "+GAVG);
    out0.println("    Variances                          "+OHVAR+"       "+OGVAR);
    out0.println("    Standard deviations                "+HSTD+"       "+GSTD);
    // +++++++++++++++++++++++++++++++++++++++++++++++++++

    SUMH=SUMH+HSUM1;
    // Totals across realizations; SUMPTS grows by RN each time, so the final figures pool all
    // points, e.g. two realizations of 4 points give 8 points and divisor 7.
    SUMG=SUMG+GSUM1;
    SSQH=SSQH+HSUM2;
    SSQG=SSQG+GSUM2;
    SUMPTS=SUMPTS+RN;

    if (IREAL == NREAL) {
      HAVG=SUMH/SUMPTS;
      GAVG=SUMG/SUMPTS;
      OHVAR=(SSQH-SUMPTS*HAVG*HAVG)/(SUMPTS-1.);
      OGVAR=(SSQG-SUMPTS*GAVG*GAVG)/(SUMPTS-1.);
      HSTD=Math.sqrt(OHVAR);
      GSTD=Math.sqrt(OGVAR);
      HAVG=HAVG+HMEAN;
      // The G mean is added only when G is generated, so with DOGFLD off the cumulative G mean and
      // variance stay 0.
      if (DOGFLD) GAVG=GAVG+GMEAN;

      out0.println();
      out0.println();
      out0.println(" ----------------------- CUMULATIVE  STATISTICS -------------------------");

      // +++++++++++++ OUTPUT ++++++++++++++++++++++++++++++
      out0.println();
      out0.println(" Output statistical properties (truncated field)");
      out0.println("    Means                              "+HAVG+"       "+GAVG);
      out0.println("    Variances                          "+OHVAR+"       "+OGVAR);
      out0.println("    Standard deviations                "+HSTD+"       "+GSTD);
      // +++++++++++++++++++++++++++++++++++++++++++++++++++

    }

    // Autocovariances use the full NFULL grid and raw products of fluctuations, with no sample
    // mean subtracted; they run before the means are added below.
    if (ICAUTO == 1) {
      /*
      c...Calculate autocovariances
      */

      if (IPSCRN==1) {
        System.out.println(" Calculating autocovariances");
      }
      // For each lag along X, averages the products of nodes LAG apart over
      // (NFULL[0]-LAG)*NFULL[1]*NFULL[2] pairs; NFULL 8, 4, 1 at lag 3 gives 20 pairs.
      for (int LAG=1; LAG<=NFULL[0]-1; LAG++) {
        double HSUM=0.0;
        double GSUM=0.0;
        for (int k=0; k<NFULL[2]; k++) {
          for (int j=0; j<NFULL[1]; j++) {
            for (int i=0; i<NFULL[0]-LAG; i++) {
              HSUM=HSUM+HFLD[i+LAG][j][k]*HFLD[i][j][k];
              if (DOGFLD) GSUM=GSUM+GFLD[i+LAG][j][k]*GFLD[i][j][k];
            }
          }
        }

        int NPAIRS=(NFULL[0]-LAG)*NFULL[1]*NFULL[2];
        double HCOV=HSUM/NPAIRS;
        double GCOV=GSUM/NPAIRS;
        // Stored by lag; the largest lag is NFULL[0]-1, inside HCOVI's MAXN1 slots because
        // setPara_cal caps NFULL[0] at MAXN1.
        HCOVI[LAG]=HCOV;
      }

      // Lags along Y and Z are computed only when that axis has more than one point.
      if (NFULL[1] > 1) {
        for (int LAG=1; LAG<=NFULL[1]-1; LAG++) {
          double HSUM=0.0;
          double GSUM=0.0;
          for (int k=0; k<NFULL[2]; k++) {
            for (int j=0; j<NFULL[1]-LAG; j++) {
              for (int i=0; i<NFULL[0] ; i++) {
                HSUM=HSUM+HFLD[i][j+LAG][k]*HFLD[i][j][k];
                if (DOGFLD) GSUM=GSUM+GFLD[i][j+LAG][k]*GFLD[i][j][k];
              }
            }
          }
          int NPAIRS=(NFULL[1]-LAG)*NFULL[0]*NFULL[2];
          double HCOV=HSUM/NPAIRS;
          double GCOV=GSUM/NPAIRS;
          HCOVJ[LAG]=HCOV;
        }
      }


      if (NFULL[2] > 1) {
        for (int LAG=1; LAG<=NFULL[2]-1; LAG++) {
          double HSUM=0.0;
          double GSUM=0.0;
          for (int k=0; k<NFULL[2]-LAG; k++) {
            for (int j=0; j<NFULL[1] ; j++) {
              for (int i=0; i<NFULL[0] ; i++) {
                HSUM=HSUM+HFLD[i][j][k+LAG]*HFLD[i][j][k];
                if (DOGFLD) GSUM=GSUM+GFLD[i][j][k+LAG]*GFLD[i][j][k];
              }
            }
          }        
          int NPAIRS=(NFULL[2]-LAG)*NFULL[0]*NFULL[1];
          double HCOV=HSUM/NPAIRS;
          double GCOV=GSUM/NPAIRS;
        }
      }
    } 
    /*

    c ...Add mean to truncated realization
    */
    for (int k=0; k<NTRUNC[2]; k++) {
      // Adds the input mean to the truncated corner only, so nodes outside NTRUNC keep pure
      // fluctuations.
      for (int j=0; j<NTRUNC[1]; j++) {
        for (int i=0; i<NTRUNC[0]; i++) {
          HFLD[i][j][k]=HMEAN+HFLD[i][j][k];
        }
      }
    }

    if (DOGFLD) {
      for (int k=0; k<NTRUNC[2]; k++) {
        for (int j=0; j<NTRUNC[1]; j++) {
          for (int i=0; i<NTRUNC[0]; i++) {
            GFLD[i][j][k]=GMEAN+GFLD[i][j][k];
          }
        }
      }
    }

    // A realization chosen for output only prints a progress message here.
    if ((IWASC == 1) && (IREAL==IONEXT)) {
      if (IPSCRN == 1) {
        System.out.println(" Writing truncated fields to disk (free-format)");
      }
    }

    return;
  }

  /**
   * Produces one realization: seeds both random streams on the first realization, fills the H and
   * G spectra with random amplitudes, inverse-transforms the H spectrum in place, and copies the
   * real part over the NFULL grid into HFLD.
   */
  public void GENFLDWEB(PrintStream out0, int[] NFULL, int ISEEDH, int ISEEDG,  int ITYPE,
      int ICROSS, double[] SSTEP,  double HVAR, double GVAR,  double HMEAN, double GMEAN,
      double HNUG, double GNUG, double COHER, double[] HLAMDA, double[] GLAMDA,
      double ASLOPE,  double[] DELAY, double[] WORK, int IPSCRN, int IREAL,boolean DOGFLD) {

    /*
    c...Routine to generate the random field fluctuations HFLD and GFLD
    */
    /*
    c...Initialize "random number" seed if it's the first realization
    */
    if (IREAL == 1) {
      // Negative seeds make RANH and RANG reseed, and later realizations continue the same
      // streams, so each realization depends on the seed and on every earlier draw. The deviate
      // returned here is discarded while its partner stays cached for the first draw in STOCHAWEB.
      GAUSH(-Math.abs(ISEEDH));
      GAUSG(-Math.abs(ISEEDG));
    }

    if (IPSCRN == 1) {
      System.out.println(" Packing 3-D arrays");
    }
    // AMODEL runs inside this call and sets the shared constants for NFULL before any STOCHAWEB
    // call.
    PACK3DWEB(out0, NFULL[0],NFULL[1],NFULL[2],1,WORK,
        SSTEP,ITYPE,ICROSS,HVAR,GVAR,HMEAN,GMEAN,HNUG,GNUG,COHER,HLAMDA,GLAMDA,ASLOPE,DELAY);

    // ISIGN 1 selects the inverse direction; the transforms apply no 1/N scaling.
    int ISIGN=1;
    if (IPSCRN == 1) {
      System.out.println(" Inverting Fourier transform for H");
    }

    // Picks the radix-2 FFT or the slow direct transform depending on the axis sizes.
    FT4D(NFULL[0],NFULL[1],NFULL[2],1,ISIGN);

    /*
    c...GFLD is only calculated if DOGFLD is *true*
    */
    if (DOGFLD) {
      if (IPSCRN == 1) {
        System.out.println(" Inverting Fourier transform for G");
      }

      FT4DG(NFULL[0],NFULL[1],NFULL[2],1,ISIGN);
    } 
    
    boolean flag=true;
    int L=0;
    int pi=0, pj=0, pk=0;
    for (int k=0; k<MAXN3; k++) {
      for (int j=0; j<MAXN2; j++) {
        for (int i=0; i<MAXN1; i++) {
          if (flag) {
	    HFLD[i][j][k]=HReal[pi][pj][pk][L];
            GFLD[i][j][k]=GReal[pi][pj][pk][L];
	    flag=false;
          } else {
	    HFLD[i][j][k]=HImag[pi][pj][pk][L];
            GFLD[i][j][k]=GImag[pi][pj][pk][L];
	    flag=true;
          }
	  if (pi<(MAXN1-1)) {
	    pi++;
          } else if (pj<(MAXN2-1)) {
	    pj++; pi=0;
          } else {
	    pk++; pj=0; pi=0;
          }
        }
      }
    }
	
    // Over the NFULL region the real part of the transformed H spectrum becomes the fluctuation
    // field; the imaginary part is not kept.
    for (int k=0; k<NFULL[2]; k++) {
      for (int j=0; j<NFULL[1]; j++) {
        for (int i=0; i<NFULL[0]; i++) {
	    HFLD[i][j][k]=HReal[i][j][k][L];
        }
      }
    }

    // GFLD is filled from GReal the same way when G output is on.
    if (DOGFLD) {      // use only real parts
      for (int k=0; k<NFULL[2]; k++) {
        for (int j=0; j<NFULL[1]; j++) {
          for (int i=0; i<NFULL[0]; i++) {
	    GFLD[i][j][k]=GReal[i][j][k][L];
          }
        }
      }
    }
  }

  /**
   * Fills the H and G spectral arrays for one realization. Each STOCHAWEB result is stored at its
   * frequency's index and, conjugated, at the index of the negated frequency, the symmetry a
   * real-valued inverse transform needs. Nonnegative frequencies use indices 0..N/2 and a negative
   * frequency -m sits at index N-m, because 2*(N/2)-I-1 equals N-(I+1) when N is even. The
   * zero-frequency term is then cleared and the Nyquist terms are made real.
   */
  public void PACK3DWEB(PrintStream out0,int N1,int N2,int N3,int N4,double[] WORK,
      double[] SSTEP, int ITYPE,int ICROSS,double HVAR,double GVAR, double HMEAN,
      double GMEAN, double HNUG, double GNUG, double COHER,
      double[] HLAMDA, double[] GLAMDA, double ASLOP, double[] DELAY) {

    //C...Packing routine for 3-D FTs: fills the spectra of H and G
    //C...with random components and their complex conjugates at the
    //C...mirrored frequencies.
    int L = 0;
    //
    AMODEL(N1,N2,N3,HVAR,GVAR,HNUG,GNUG,ITYPE,ICROSS,COHER,
        HLAMDA,GLAMDA,ASLOP,DELAY);

    // NDIM is recomputed locally by the same rule AMODEL applies to the field.
    int NDIM=3;
    if (N3 ==1) NDIM = 2;
    if (N2 ==1) NDIM = 1;

    if (NDIM == 3) {
      // N1 8 gives N1O2 4, so positive X frequencies sit at indices 1..4 and their mirrors at 7
      // down to 4.
      int N1O2 = N1/2;
      int N2O2 = N2/2;
      int N3O2 = N3/2;

      // Interior cells: for each positive (i,j,k), four sign patterns are drawn, each written at
      // its index and, conjugated, at the mirror; with all sizes 8, frequency (+1,-2,+1) goes to
      // [1][6][1] and its conjugate to [7][2][7].
      for (int K=0; K<N3O2; K++) {
        for (int J=0; J<N2O2; J++) {
          for (int I=0; I<N1O2; I++) {

            STOCHAWEB(out0, I+1,J+1,K+1);
	    HReal[I+1][J+1][K+1][L]=HR;
	    HImag[I+1][J+1][K+1][L]=HC;
    	    GReal[I+1][J+1][K+1][L]=GR;
	    GImag[I+1][J+1][K+1][L]=GC;

            // Mirror of (+i,+j,+k) at (-i,-j,-k), with the imaginary part negated.
            HReal[2*N1O2-I-1][2*N2O2-J-1][2*N3O2-K-1][L]=HR;
	    HImag[2*N1O2-I-1][2*N2O2-J-1][2*N3O2-K-1][L]=-HC;
    	    GReal[2*N1O2-I-1][2*N2O2-J-1][2*N3O2-K-1][L]=GR;
	    GImag[2*N1O2-I-1][2*N2O2-J-1][2*N3O2-K-1][L]=-GC;

            STOCHAWEB(out0, I+1,-J-1,K+1);
	    HReal[I+1][2*N2O2-1-J][K+1][L]=HR;
	    HImag[I+1][2*N2O2-1-J][K+1][L]=HC;
    	    GReal[I+1][2*N2O2-1-J][K+1][L]=GR;
	    GImag[I+1][2*N2O2-1-J][K+1][L]=GC;

    	    HReal[2*N1O2-I-1][J+1][2*N3O2-K-1][L]=HR;
	    HImag[2*N1O2-I-1][J+1][2*N3O2-K-1][L]=-HC;
    	    GReal[2*N1O2-I-1][J+1][2*N3O2-K-1][L]=GR;
	    GImag[2*N1O2-I-1][J+1][2*N3O2-K-1][L]=-GC;

    	    STOCHAWEB(out0, I+1,-J-1,-K-1);
            HReal[I+1][2*N2O2-J-1][2*N3O2-1-K][L]=HR;
	    HImag[I+1][2*N2O2-J-1][2*N3O2-1-K][L]=HC;
    	    GReal[I+1][2*N2O2-J-1][2*N3O2-1-K][L]=GR;
	    GImag[I+1][2*N2O2-J-1][2*N3O2-1-K][L]=GC;

            HReal[2*N1O2-I-1][J+1][K+1][L]=HR;
	    HImag[2*N1O2-I-1][J+1][K+1][L]=-HC;
    	    GReal[2*N1O2-I-1][J+1][K+1][L]=GR;
	    GImag[2*N1O2-I-1][J+1][K+1][L]=-GC;

            STOCHAWEB(out0, I+1,J+1,-K-1);
  	    HReal[I+1][J+1][2*N3O2-1-K][L]=HR;
	    HImag[I+1][J+1][2*N3O2-1-K][L]=HC;
    	    GReal[I+1][J+1][2*N3O2-1-K][L]=GR;
	    GImag[I+1][J+1][2*N3O2-1-K][L]=GC;

            HReal[2*N1O2-I-1][2*N2O2-J-1][K+1][L]=HR;
	    HImag[2*N1O2-I-1][2*N2O2-J-1][K+1][L]=-HC;
    	    GReal[2*N1O2-I-1][2*N2O2-J-1][K+1][L]=GR;
	    GImag[2*N1O2-I-1][2*N2O2-J-1][K+1][L]=-GC;

          }    
        }    
      }    

      // Planes with one zero frequency: index 0 on that axis is its own mirror, so only the other
      // two axes are reflected.
      for (int K=0; K<N3O2; K++) {
        for (int J=0; J<N2O2; J++) {
    	    STOCHAWEB(out0, 0,J+1,K+1);
            HReal[0][J+1][K+1][L]=HR;
	    HImag[0][J+1][K+1][L]=HC;
    	    GReal[0][J+1][K+1][L]=GR;
	    GImag[0][J+1][K+1][L]=GC;
            HReal[0][2*N2O2-J-1][2*N3O2-K-1][L]=HR;
	    HImag[0][2*N2O2-J-1][2*N3O2-K-1][L]=-HC;
    	    GReal[0][2*N2O2-J-1][2*N3O2-K-1][L]=GR;
	    GImag[0][2*N2O2-J-1][2*N3O2-K-1][L]=-GC;

    	    STOCHAWEB(out0, 0,-J-1,K+1);
            HReal[0][2*N2O2-1-J][K+1][L]=HR;
	    HImag[0][2*N2O2-1-J][K+1][L]=HC;
    	    GReal[0][2*N2O2-1-J][K+1][L]=GR;
	    GImag[0][2*N2O2-1-J][K+1][L]=GC;
            HReal[0][J+1][2*N3O2-K-1][L]=HR;
	    HImag[0][J+1][2*N3O2-K-1][L]=-HC;
    	    GReal[0][J+1][2*N3O2-K-1][L]=GR;
	    GImag[0][J+1][2*N3O2-K-1][L]=-GC;
 
        }
      }

      for (int K=0; K<N3O2; K++) {
        for (int I=0; I<N1O2; I++) {
            STOCHAWEB(out0, I+1,0,K+1);
            HReal[I+1][0][K+1][L]=HR;
	    HImag[I+1][0][K+1][L]=HC;
    	    GReal[I+1][0][K+1][L]=GR;
	    GImag[I+1][0][K+1][L]=GC;
            HReal[2*N1O2-I-1][0][2*N3O2-K-1][L]=HR;
	    HImag[2*N1O2-I-1][0][2*N3O2-K-1][L]=-HC;
    	    GReal[2*N1O2-I-1][0][2*N3O2-K-1][L]=GR;
	    GImag[2*N1O2-I-1][0][2*N3O2-K-1][L]=-GC;

    	    STOCHAWEB(out0, I+1,0,-K-1);
            HReal[I+1][0][2*N3O2-K-1][L]=HR;
	    HImag[I+1][0][2*N3O2-K-1][L]=HC;
    	    GReal[I+1][0][2*N3O2-K-1][L]=GR;
	    GImag[I+1][0][2*N3O2-K-1][L]=GC;
            HReal[2*N1O2-1-I][0][K+1][L]=HR;
	    HImag[2*N1O2-1-I][0][K+1][L]=-HC;
    	    GReal[2*N1O2-1-I][0][K+1][L]=GR;
	    GImag[2*N1O2-1-I][0][K+1][L]=-GC;
 
        }

      }
      for (int J=0; J<N2O2; J++) {
        for (int I=0; I<N1O2; I++) {
            STOCHAWEB(out0, I+1,-J-1,0);

            HReal[I+1][2*N2O2-J-1][0][L]=HR;
	    HImag[I+1][2*N2O2-J-1][0][L]=HC;
    	    GReal[I+1][2*N2O2-J-1][0][L]=GR;
	    GImag[I+1][2*N2O2-J-1][0][L]=GC;

    	    HReal[2*N1O2-1-I][J+1][0][L]=HR;
  	    HImag[2*N1O2-1-I][J+1][0][L]=-HC;
    	    GReal[2*N1O2-1-I][J+1][0][L]=GR;
	    GImag[2*N1O2-1-I][J+1][0][L]=-GC;

            STOCHAWEB(out0, I+1,J+1,0);
            HReal[I+1][J+1][0][L]=HR;
	    HImag[I+1][J+1][0][L]=HC;
    	    GReal[I+1][J+1][0][L]=GR;
	    GImag[I+1][J+1][0][L]=GC;

    	    HReal[2*N1O2-I-1][2*N2O2-J-1][0][L]=HR;
	    HImag[2*N1O2-I-1][2*N2O2-J-1][0][L]=-HC;
    	    GReal[2*N1O2-I-1][2*N2O2-J-1][0][L]=GR;
	    GImag[2*N1O2-I-1][2*N2O2-J-1][0][L]=-GC;
 
        }
      }
      // Axis lines with two zero frequencies, reflected along the remaining axis only.
      for (int I=0; I<N1O2; I++) {

        STOCHAWEB(out0, I+1,0,0);
        HReal[I+1][0][0][L]=HR;
	HImag[I+1][0][0][L]=HC;
        GReal[I+1][0][0][L]=GR;
	GImag[I+1][0][0][L]=GC;

        HReal[2*N1O2-I-1][0][0][L]=HR;
	HImag[2*N1O2-I-1][0][0][L]=-HC;
        GReal[2*N1O2-I-1][0][0][L]=GR;
	GImag[2*N1O2-I-1][0][0][L]=-GC;

      }
      for (int J=0; J<N2O2; J++) {

        STOCHAWEB(out0, 0,J+1,0);
        HReal[0][J+1][0][L]=HR;
	HImag[0][J+1][0][L]=HC;
        GReal[0][J+1][0][L]=GR;
	GImag[0][J+1][0][L]=GC;

        HReal[0][2*N2O2-J-1][0][L]=HR;
	HImag[0][2*N2O2-J-1][0][L]=-HC;
        GReal[0][2*N2O2-J-1][0][L]=GR;
	GImag[0][2*N2O2-J-1][0][L]=-GC;
      }
      for (int K=0; K<N3O2; K++) {

        STOCHAWEB(out0, 0,0,K+1);
        HReal[0][0][K+1][L]=HR;
	HImag[0][0][K+1][L]=HC;
        GReal[0][0][K+1][L]=GR;
	GImag[0][0][K+1][L]=GC;

        HReal[0][0][2*N3O2-K-1][L]=HR;
	HImag[0][0][2*N3O2-K-1][L]=-HC;
        GReal[0][0][2*N3O2-K-1][L]=GR;
	GImag[0][0][2*N3O2-K-1][L]=-GC;
      }

      // Clears the zero-frequency term so each realization's fluctuation has zero mean; GENINPWEB
      // counts this term as lost variance.
      HReal[0][0][0][L]=0.0;
	HImag[0][0][0][L]=0.0;
        GReal[0][0][0][L]=0.0;
	GImag[0][0][0][L]=0.0;
        // A Nyquist index is its own mirror, so the conjugate write left only a real part; zeroing
        // the imaginary part and multiplying by SQ2 raises the variance from FVOL*S/2 to FVOL*S to
        // make up for it.
        HReal[N1O2][N2O2][N3O2][L]=SQ2*HReal[N1O2][N2O2][N3O2][L];
  	HImag[N1O2][N2O2][N3O2][L]=0.0;
        GReal[N1O2][N2O2][N3O2][L]=SQ2*GReal[N1O2][N2O2][N3O2][L];
	GImag[N1O2][N2O2][N3O2][L]=0.0;

        HReal[0][N2O2][N3O2][L]=SQ2*HReal[0][N2O2][N3O2][L];
  	HImag[0][N2O2][N3O2][L]=0.0;
        GReal[0][N2O2][N3O2][L]=SQ2*GReal[0][N2O2][N3O2][L];
	GImag[0][N2O2][N3O2][L]=0.0;

        HReal[N1O2][0][N3O2][L]=SQ2*HReal[N1O2][0][N3O2][L];
  	HImag[N1O2][0][N3O2][L]=0.0;
        GReal[N1O2][0][N3O2][L]=SQ2*GReal[N1O2][0][N3O2][L];
	GImag[N1O2][0][N3O2][L]=0.0;

        HReal[N1O2][N2O2][0][L]=SQ2*HReal[N1O2][N2O2][0][L];
  	HImag[N1O2][N2O2][0][L]=0.0;
        GReal[N1O2][N2O2][0][L]=SQ2*GReal[N1O2][N2O2][0][L];
	GImag[N1O2][N2O2][0][L]=0.0;

        HReal[N1O2][0][0][L]=SQ2*HReal[N1O2][0][0][L];
  	HImag[N1O2][0][0][L]=0.0;
        GReal[N1O2][0][0][L]=SQ2*GReal[N1O2][0][0][L];
	GImag[N1O2][0][0][L]=0.0;

        HReal[0][N2O2][0][L]=SQ2*HReal[0][N2O2][0][L];
  	HImag[0][N2O2][0][L]=0.0;
        GReal[0][N2O2][0][L]=SQ2*GReal[0][N2O2][0][L];
	GImag[0][N2O2][0][L]=0.0;

        HReal[0][0][N3O2][L]=SQ2*HReal[0][0][N3O2][L];
  	HImag[0][0][N3O2][L]=0.0;
        GReal[0][0][N3O2][L]=SQ2*GReal[0][0][N3O2][L];
	GImag[0][0][N3O2][L]=0.0;


    } else if (NDIM == 2) {
      // 2-D case: the same scheme on the K=0 plane, drawing (+i,+j) and (+i,-j) and writing each
      // conjugate at its mirror.
      int N1O2 = N1/2;
      int N2O2 = N2/2;

      for (int J=0; J<N2O2; J++) {
        for (int I=0; I<N1O2; I++) {

            STOCHAWEB(out0, I+1, J+1, 0);
	    HReal[I+1][J+1][0][L]=HR;
	    HImag[I+1][J+1][0][L]=HC;
    	    GReal[I+1][J+1][0][L]=GR;
	    GImag[I+1][J+1][0][L]=GC;

            HReal[2*N1O2-I-1][2*N2O2-J-1][0][L]=HR;
	    HImag[2*N1O2-I-1][2*N2O2-J-1][0][L]=-HC;
    	    GReal[2*N1O2-I-1][2*N2O2-J-1][0][L]=GR;
	    GImag[2*N1O2-I-1][2*N2O2-J-1][0][L]=-GC;

            STOCHAWEB(out0, I+1,-(J+1), 0);
            HReal[I+1][2*N2O2-J-1][0][L]=HR;
  	    HImag[I+1][2*N2O2-J-1][0][L]=HC;
    	    GReal[I+1][2*N2O2-J-1][0][L]=GR;
	    GImag[I+1][2*N2O2-J-1][0][L]=GC;

            HReal[2*N1O2-1-I][J+1][0][L]=HR;
	    HImag[2*N1O2-1-I][J+1][0][L]=-HC;
    	    GReal[2*N1O2-1-I][J+1][0][L]=GR;
	    GImag[2*N1O2-1-I][J+1][0][L]=-GC;
 
        }
      }
 
      for (int I=0; I<N1O2; I++) {
	    STOCHAWEB(out0, I+1,0,0);

            HReal[I+1][0][0][L]=HR;
  	    HImag[I+1][0][0][L]=HC;
    	    GReal[I+1][0][0][L]=GR;
	    GImag[I+1][0][0][L]=GC;

    	    HReal[2*N1O2-I-1][0][0][L]=HR;
	    HImag[2*N1O2-I-1][0][0][L]=-HC;
    	    GReal[2*N1O2-I-1][0][0][L]=GR;
	    GImag[2*N1O2-I-1][0][0][L]=-GC;
      }


      for (int J=0; J<N2O2; J++) {

	    STOCHAWEB(out0,0,J+1,0);
            HReal[0][J+1][0][L]=HR;
	    HImag[0][J+1][0][L]=HC;
    	    GReal[0][J+1][0][L]=GR;
	    GImag[0][J+1][0][L]=GC;

	    HReal[0][2*N2O2-J-1][0][L]=HR;
	    HImag[0][2*N2O2-J-1][0][L]=-HC;
    	    GReal[0][2*N2O2-J-1][0][L]=GR;
	    GImag[0][2*N2O2-J-1][0][L]=-GC;
      }

            HReal[0][0][0][L]=0.0;
    	    HImag[0][0][0][L]=0.0;
    	    GReal[0][0][0][L]=0.0;
	    GImag[0][0][0][L]=0.0;

            // Nyquist points of the 2-D grid are made real and rescaled as in 3-D.
            HReal[N1O2][N2O2][0][L]=SQ2*HReal[N1O2][N2O2][0][L];
  	    HImag[N1O2][N2O2][0][L]=0.0;
    	    GReal[N1O2][N2O2][0][L]=SQ2*GReal[N1O2][N2O2][0][L];
	    GImag[N1O2][N2O2][0][L]=0.0;

            HReal[N1O2][0][0][L]=SQ2*HReal[N1O2][0][0][L];
  	    HImag[N1O2][0][0][L]=0.0;
    	    GReal[N1O2][0][0][L]=SQ2*GReal[N1O2][0][0][L];
	    GImag[N1O2][0][0][L]=0.0;

            HReal[0][N2O2][0][L]=SQ2*HReal[0][N2O2][0][L];
  	    HImag[0][N2O2][0][L]=0.0;
    	    GReal[0][N2O2][0][L]=SQ2*GReal[0][N2O2][0][L];
	    GImag[0][N2O2][0][L]=0.0;

    } else if (NDIM == 1) {
      // 1-D case: positive frequencies 1..N1/2 and their conjugates at N1-1 down to N1/2.
      int N1O2 = N1/2;
 
      for (int I=0; I<N1O2; I++) {
	    STOCHAWEB(out0, I+1,0,0);

            HReal[I+1][0][0][L]=HR;
  	    HImag[I+1][0][0][L]=HC;
    	    GReal[I+1][0][0][L]=GR;
	    GImag[I+1][0][0][L]=GC;

    	    HReal[2*N1O2-I-1][0][0][L]=HR;
	    HImag[2*N1O2-I-1][0][0][L]=-HC;
    	    GReal[2*N1O2-I-1][0][0][L]=GR;
	    GImag[2*N1O2-I-1][0][0][L]=-GC;
      }

            HReal[0][0][0][L]=0.0;
    	    HImag[0][0][0][L]=0.0;
    	    GReal[0][0][0][L]=0.0;
	    GImag[0][0][0][L]=0.0;

            HReal[N1O2][0][0][L]=SQ2*HReal[N1O2][0][0][L];
  	    HImag[N1O2][0][0][L]=0.0;
    	    GReal[N1O2][0][0][L]=SQ2*GReal[N1O2][0][0][L];
	    GImag[N1O2][0][0][L]=0.0;

    }

    return;
  }


  /**
   * Transforms the H spectral arrays in place over four axes: the radix-2 FFT when every axis
   * longer than one point is a power of two, otherwise the direct transform on the flagged axes.
   * Sizes 512, 256, 1, 1 give exponents 9, 8, 0, 0 and take the FFT, while a size of 100 gives
   * about 6.64 and is flagged.
   */
  public void FT4D(int NP1, int NP2, int NP3, int NP4, int ISIGN){	
    int[] NN = new int[4];
    int[] IFLAG = new int[4];

    double[] EXPN = new double[4];
    NN[0]=NP1; NN[1]=NP2; NN[2]=NP3; NN[3]=NP4;
    for (int i=0; i<4; i++) {
      EXPN[i]=Math.log((double)NN[i])/Math.log(2.0);
      IFLAG[i]=0;
    }

    int ISUM=0;

    // flag every dimension whose size is not a power of two
    for (int i=0; i<4; i++) {
      // Rounds log2 of the size and flags the axis when the difference exceeds 1e-15; a size of 1
      // is never flagged.
      int IEXPN=(int)Math.round(EXPN[i]);
      double DIFF = Math.abs(IEXPN-EXPN[i]);
      if (DIFF>1.0E-15  &&  NN[i] > 1) {
	IFLAG[i]=1;
      }
      ISUM=ISUM + IFLAG[i];
    }

    if (ISUM > 0) {
      System.out.println(" *** WARNING: Slow Fourier Transform being used ");
      SFT4D(NP1, NP2, NP3, NP4, ISIGN,IFLAG);
    } else {
      FFT4D(NP1, NP2, NP3, NP4, ISIGN);
    }
  }

  /**
   * Transforms each axis in turn through WORK: flagged axes by a direct sum costing N^2 operations
   * per line, the others by a one-axis FFTMD call on the line. Axes of size 1 are skipped.
   */
  public void SFT4D(int NP1, int NP2, int NP3, int NP4, int ISIGN,int[] IFLAG){	
    /*
    c...Routine to perform a 4-D, conventional Fourier transform
    c...one dimension at a time, via routine FFTMD where possible.
    c
    c...ISIGN   : direction: ISIGN=-1 Forward,  ISIGN=1 Inverse
    c...IFLAG   : flag to designate whether regular or tedious ft
    c             required for each dimension.
    */
    int[] NN=new int[4];
    int[] NSLICE = new int[4];
    NN[0]=NP1; NN[1]=NP2; NN[2]=NP3; NN[3]=NP4;

    // The kernel is exp(ARG1*2*PI*m*n/N) with ARG1 (0, ISIGN), i.e. exp(i*ISIGN*2*PI*m*n/N).
    double ARG1Real=0.0;
    double ARG1Imag=ISIGN;
    int tempn;
    double tempReal;
    double tempImag;

    double R;
    if (NN[0] >= 2) {
      for (int L=0; L<NN[3]; L++) {
        for (int K=0; K<NN[2]; K++) {
          for (int J=0; J<NN[1]; J++) {
            // Copies one X line into WORK from index 1, real then imaginary per point; point 2
            // lands at WORK[5] and WORK[6].
            for (int I=0; I<2*NN[0]; I=I+2) {
              WORK[I+1]=HReal[(I+1)/2][J][K][L];
              WORK[I+2]=HImag[(I+1)/2][J][K][L];
            }

            if (IFLAG[0] > 0) {
              R=(double)NN[0];
              for (int M=0; M<NN[0]; M++) {
                // Output frequency index m over N; the inner loop sums input points n from 0 to
                // N-1, recovered from the interleaved index as (N+1)/2-1.
                double RATIO=M/R;
                double AFREQ=RATIO*2.*3.141592654;
                double CSUMReal=0.0;
                double CSUMImag=0.0;
                for (int N=1; N<=2*NN[0]; N=N+2) {
                  double CWORKReal=WORK[N];
                  double CWORKImag=WORK[N+1];
                  tempn=(N+1)/2-1;
                  tempReal=Math.exp(ARG1Real*AFREQ*tempn)*Math.cos(ARG1Imag*AFREQ*tempn);
                  tempImag=Math.exp(ARG1Real*AFREQ*tempn)*Math.sin(ARG1Imag*AFREQ*tempn);
                  CSUMReal=CSUMReal+CWORKReal*tempReal-CWORKImag*tempImag;
                  CSUMImag=CSUMImag+CWORKReal*tempImag+CWORKImag*tempReal;
                }
       
                // Results can go straight back into the H arrays because the input line was copied
                // into WORK first.
                HReal[M][J][K][L]=CSUMReal;
                HImag[M][J][K][L]=CSUMImag;
              }
            } else {
              // One-axis FFT on the line held in WORK; only NSLICE[0] is read since the dimension
              // count is 1.
              NSLICE[0]=NN[0];
              FFTMD(NSLICE,1,ISIGN);
              for (int I=0; I<2*NN[0]; I=I+2) {
                HReal[(I+1)/2][J][K][L]=WORK[I+1];
                HImag[(I+1)/2][J][K][L]=WORK[I+2];
              }
            }
          }
        }
      }
    }

    // The Y, Z and fourth-axis passes repeat the scheme along their own axes; a multi-dimensional
    // DFT is separable, so one pass per axis gives the full transform.
    if (NN[1] >= 2) {
      for (int L=0; L<NN[3]; L++) {
        for (int K=0; K<NN[2]; K++) {
          for (int I=0; I<NN[0]; I++) {

            for (int J=0; J<2*NN[1]; J=J+2) {
              WORK[J+1]=HReal[I][(J+1)/2][K][L];
              WORK[J+2]=HImag[I][(J+1)/2][K][L];
            }        

            if (IFLAG[1] > 0) {
              R=(double)NN[1];

              for (int M=0; M<NN[1]; M++) {
                double RATIO=M/R;
                double AFREQ=RATIO*2.*3.141592654;
                double CSUMReal=0.0;
                double CSUMImag=0.0;
                for (int N=1; N<=2*NN[1]; N=N+2) {
                  double CWORKReal=WORK[N];
                  double CWORKImag=WORK[N+1];
                  tempn=(N+1)/2-1;
                  tempReal=Math.exp(ARG1Real*AFREQ*tempn)*Math.cos(ARG1Imag*AFREQ*tempn);
                  tempImag=Math.exp(ARG1Real*AFREQ*tempn)*Math.sin(ARG1Imag*AFREQ*tempn);
                  CSUMReal=CSUMReal+CWORKReal*tempReal-CWORKImag*tempImag;
                  CSUMImag=CSUMImag+CWORKReal*tempImag+CWORKImag*tempReal;
                }
                HReal[I][M][K][L]=CSUMReal;
                HImag[I][M][K][L]=CSUMImag;
              }
            } else {
              NSLICE[0]=NN[1];
              FFTMD(NSLICE,1,ISIGN);
              for (int J=0; J<2*NN[1]; J=J+2) {
                HReal[I][(J+1)/2][K][L]=WORK[J+1];
                HImag[I][(J+1)/2][K][L]=WORK[J+2];
              }
            }
          }
        }
      }
    }

    if (NN[2] >= 2) {
      for (int L=0; L<NN[3]; L++) {
        for (int J=0; J<NN[1]; J++) {
          for (int I=0; I<NN[0]; I++) {

            for (int K=0; K<2*NN[2]; K=K+2) {
              WORK[K+1]=HReal[I][J][(K+1)/2][L];
              WORK[K+2]=HImag[I][J][(K+1)/2][L];
            }

            if (IFLAG[2] > 0) {
              R=(double)NN[2];
              for (int M=0; M<NN[2]; M++) {
                double RATIO=M/R;
                double AFREQ=RATIO*2.*3.141592654;
                double CSUMReal=0.0;
                double CSUMImag=0.0;
                for (int N=1; N<=2*NN[2]; N=N+2) {
                  double CWORKReal=WORK[N];
                  double CWORKImag=WORK[N+1];
                  tempn=(N+1)/2-1;
                  tempReal=Math.exp(ARG1Real*AFREQ*tempn)*Math.cos(ARG1Imag*AFREQ*tempn);
                  tempImag=Math.exp(ARG1Real*AFREQ*tempn)*Math.sin(ARG1Imag*AFREQ*tempn);
                  CSUMReal=CSUMReal+CWORKReal*tempReal-CWORKImag*tempImag;
                  CSUMImag=CSUMImag+CWORKReal*tempImag+CWORKImag*tempReal;
                }
                HReal[I][J][M][L]=CSUMReal;
                HImag[I][J][M][L]=CSUMImag;
              }
            } else {

              NSLICE[0]=NN[2];
              FFTMD(NSLICE,1,ISIGN);
              for (int K=0; K<2*NN[2]; K=K+2) {
                HReal[I][J][(K+1)/2][L]=WORK[K+1];
                HImag[I][J][(K+1)/2][L]=WORK[K+2];
              }
            }
          }
        }
      }
    } 

    if (NN[3] >= 2) {
      for (int K=0; K<NN[2]; K++) {
        for (int J=0; J<NN[1]; J++) {
          for (int I=0; I<NN[0]; I++) {

            for (int L=0; L<2*NN[3]; L=L+2) {
              WORK[L+1]=HReal[I][J][K][(L+1)/2];
              WORK[L+2]=HImag[I][J][K][(L+1)/2];
            }
        
            if (IFLAG[3] > 0) {
              R=(double)NN[3];
              for (int M=0; M<NN[3]; M++) {
                double RATIO=M/R;
                double AFREQ=RATIO*2.*3.141592654;
                double CSUMReal=0.0;
                double CSUMImag=0.0;
                for (int N=1; N<=2*NN[3]; N=N+2) {
                  double CWORKReal=WORK[N];
                  double CWORKImag=WORK[N+1];
                  tempn=(N+1)/2-1;
                  tempReal=Math.exp(ARG1Real*AFREQ*tempn)*Math.cos(ARG1Imag*AFREQ*tempn);
                  tempImag=Math.exp(ARG1Real*AFREQ*tempn)*Math.sin(ARG1Imag*AFREQ*tempn);
                  CSUMReal=CSUMReal+CWORKReal*tempReal-CWORKImag*tempImag;
                  CSUMImag=CSUMImag+CWORKReal*tempImag+CWORKImag*tempReal;
                }
                HReal[I][J][K][M]=CSUMReal;
                HImag[I][J][K][M]=CSUMImag;
              }
            } else {
              NSLICE[0]=NN[3];
              FFTMD(NSLICE,1,ISIGN);
              for (int L=0; L<2*NN[3]; L=L+2) {
                HReal[I][J][K][(L+1)/2]=WORK[L+1];
                HImag[I][J][K][(L+1)/2]=WORK[L+2];
              }
            }
          }
        }
      }
    }

    return;
  }


  public void FFT4D(int NP1, int NP2, int NP3, int NP4, int ISIGN) {	
    /*
    c...Routine to perform a 4-D Fourier transform of HReal/HImag
    c...through the WORK array.
    c
    c   NP1-4         : dimensions of the arrays
    c...ISIGN       : direction: ISIGN=-1 Forward,  ISIGN=1 Inverse
    */

    int[] NN = new int[4];
    NN[0]=NP1; NN[1]=NP2; NN[2]=NP3; NN[3]=NP4;
    int NDIM=4;
    // CHDIM with four axes packs the H arrays with X varying fastest, the layout FFTMD walks.
    CHDIM(NDIM,NN,1); /*copy arrays into WORK*/

    // Transforms all four axes at once inside WORK.
    FFTMD(NN,NDIM,ISIGN);

    CHDIM(NDIM,NN,-1); /*copy WORK back into arrays*/

    return;
  }
  /**
   * Radix-2 in-place FFT over each axis of the packed WORK array, so every NN entry must be a
   * power of two. For each axis it reorders points by bit reversal and then runs butterfly stages
   * of doubling length.
   */
  public void FFTMD(int[] NN, int NDIM, int ISIGN) {
    /*
    c...In-place multi-dimensional FFT of WORK, which holds interleaved
    c...real and imaginary parts starting at index 1.
    */

    int NTOT = 1;
    // NTOT is the number of complex points; 512*256*1*1 is 131072, filling WORK[1..262144].
    for (int IDIM=0; IDIM<NDIM; IDIM++) {
      NTOT=NTOT*NN[IDIM];
    }

    int NPREV = 1;
    for (int IDIM=0; IDIM<NDIM; IDIM++) {
      int N = NN[IDIM];
      // NREM counts the points of all later axes; IP1 is the WORK stride between neighbours on
      // this axis, IP2 one full line and IP3 the whole array. For the Y axis of 512 by 256 these
      // are 1024, 262144 and 262144.
      int NREM = NTOT/(N*NPREV);
      int IP1 = 2*NPREV;
      int IP2 = IP1*N;
      int IP3 = IP2*NREM;

      // bit-reversal reordering
      int I2REV = 1;
      // Each index is swapped with its bit-reversed partner only when I2 is smaller, so no pair is
      // swapped twice.
      for (int I2=1; I2<=IP2; I2 = I2+IP1) {
        if (I2<I2REV) {
          for (int I1=I2; I1<=I2+IP1-1-1; I1=I1+2) {
            for (int I3=I1; I3<=IP3; I3=I3+IP2) {
              int I3REV = I2REV+I3-I2;

              double TEMPR=WORK[I3];
              double TEMPI=WORK[I3+1];
              WORK[I3]=WORK[I3REV];
              WORK[I3+1]=WORK[I3REV+1];
              WORK[I3REV]=TEMPR;
              WORK[I3REV+1]=TEMPI;
            }
          }
        }

        // Advances I2REV as a bit-reversed counter: clears set bits from the top down and then
        // sets the first clear one.
        int IBIT=IP2/2;
        while ( (IBIT>=IP1) && (I2REV>IBIT) ) {
          I2REV=I2REV-IBIT;
          IBIT=IBIT/2;
        }
        I2REV=I2REV+IBIT;
      }

      // butterflies
      int IFP2;
      int IFP1=IP1;
 
        // Stages double the butterfly span IFP1 until it covers a whole line; an 8-point line
        // takes 3 stages.
        while (IFP1<IP2) {
        IFP2=2*IFP1;
        // Rotation angle per step, ISIGN*2*PI over the span in points; the first stage has span 2
        // and angle ±PI.
        double THETA=ISIGN*6.28318530717959/(IFP2/IP1);
        // WPR is cos(THETA)-1 written as -2*sin^2(THETA/2), which keeps precision for small
        // angles; the twiddle W advances by recurrence instead of calling sin and cos at every
        // step.
        double WPR=-2.0*Math.sin(0.5*THETA)*Math.sin(0.5*THETA);
        double WPI=Math.sin(THETA);
        double WR=1.0;
        double WI=0.0;

        for (int I3=1; I3<=IFP1; I3=I3+IP1) {
          for (int I1=I3; I1<=I3+IP1-1-1; I1=I1+2) {

            for (int I2=I1; I2<=IP3; I2=I2+IFP2) {
              int K1=I2;
              int K2=K1+IFP1;

              // Butterfly: multiplies the upper element by W and replaces the pair with their sum
              // and difference.
              double TEMPR=WR*WORK[K2]-WI*WORK[K2+1];
              double TEMPI=WR*WORK[K2+1]+WI*WORK[K2];

              WORK[K2]=WORK[K1]-TEMPR;
              WORK[K2+1]=WORK[K1+1]-TEMPI;

              WORK[K1]=WORK[K1]+TEMPR;
              WORK[K1+1]=WORK[K1+1]+TEMPI;

            }
          }
          // Rotates W by THETA, W = W*(1+WPR+i*WPI).
          double WTEMP=WR;
          WR=WR*WPR-WI*WPI+WR;
          WI=WI*WPR+WTEMP*WPI+WI;
        }
        IFP1=IFP2; 
      }
      NPREV=N*NPREV;
    }

    return;
  }

  /**
   * Copies between the H arrays and WORK starting at index 1, X fastest, interleaving real and
   * imaginary parts; IDIR above 0 loads WORK and any other value unloads it. NDIM sets how many
   * leading axes are walked, and later axes stay at index 0.
   */
  public void CHDIM(int NDIM,int[] NN,int IDIR){
    /*
    c Routine to load (IDIR>0) or extract (otherwise) the H arrays
    c into or out of the 1-D WORK array
    */
    if (NDIM == 1) {
      int INDEX = 1;

      for (int I=0; I<NN[0]; I++) {
        if (IDIR > 0) {
          WORK[INDEX] = HReal[I][0][0][0];
          WORK[INDEX+1] = HImag[I][0][0][0];
        } else {
          HReal[I][0][0][0] = WORK[INDEX];
          HImag[I][0][0][0] = WORK[INDEX+1];
        }
        INDEX += 2;
      }

    } else if (NDIM == 2) {
      int INDEX = 1;

      for (int J=0; J<NN[1]; J++) {
        for (int I=0; I<NN[0]; I++) {
          if (IDIR > 0) {
            WORK[INDEX] = HReal[I][J][0][0];
            WORK[INDEX+1] = HImag[I][J][0][0];
          } else {
            HReal[I][J][0][0] = WORK[INDEX];
            HImag[I][J][0][0] = WORK[INDEX+1];
          }
          INDEX += 2;
        }
      }

    } else if (NDIM == 3) {
      int INDEX = 1;

      for (int K=0; K<NN[2]; K++) {
        for (int J=0; J<NN[1]; J++) {
          for (int I=0; I<NN[0]; I++) {
            if (IDIR > 0) {
              WORK[INDEX] = HReal[I][J][K][0];
              WORK[INDEX+1] = HImag[I][J][K][0];
            } else {
              HReal[I][J][K][0] = WORK[INDEX];
              HImag[I][J][K][0] = WORK[INDEX+1];
            }
            INDEX = INDEX + 2;
          }
        }
      }
    } else if (NDIM == 4) {
      // With NN 4, 2, 1, 1, element [I][J][0][0] goes to WORK index 1+2*(I+4*J), so [3][1] lands
      // at 15.
      int INDEX = 1;
      for (int L=0; L<NN[3]; L++) {
        for (int K=0; K<NN[2]; K++) {
          for (int J=0; J<NN[1]; J++) {
            for (int I=0; I<NN[0]; I++) {
              if (IDIR > 0) {
                WORK[INDEX] = HReal[I][J][K][L];
                WORK[INDEX+1] = HImag[I][J][K][L];
              } else {
                HReal[I][J][K][L] = WORK[INDEX];
                HImag[I][J][K][L] = WORK[INDEX+1];
              }
              INDEX += 2;
            }
          }
        }
      }

    }

    return;
  }

  public void FT4DG(int NP1, int NP2, int NP3, int NP4, int ISIGN){	
    // the transform for G is not performed
  }


  /**
   * Finds the smallest and largest values in the truncated z=0 plane of HFLD; called after
   * GENOUTWEB, the range includes the added mean.
   */
  public void setMinMax() {

    // Seeds min and max from the first two X nodes; the scan revisits them, which leaves the
    // result unchanged.
    if (HFLD[0][0][0] < HFLD[1][0][0]) {
      min = HFLD[0][0][0];
      max = HFLD[1][0][0];
    } else {
      max = HFLD[0][0][0];
      min = HFLD[1][0][0];
    }

    for (int j=0; j<NTRUNC[1]; j++) {
      for (int i=0; i<NTRUNC[0]; i++) {
        // An else-if is enough because min never exceeds max, so no value can need both updates.
        if (HFLD[i][j][0] < min) {
          min = HFLD[i][j][0];
        } else if (HFLD[i][j][0] > max) {
          max = HFLD[i][j][0];
        }
      }
    }
  }

  /**
   * Returns 13 values in a fixed order: truncated X and Y sizes, X and Y spacing, H mean,
   * variance, nugget, model type, X and Y correlation scales, H seed, and full X and Y sizes.
   */
  public double[] getParameters() {
    double[] parameters;
    // Integers are widened to double, and SSTEP reflects AMODEL's reset to 1 on single-point axes.
    parameters = new double[]{NTRUNC[0], NTRUNC[1], SSTEP[0], SSTEP[1],
                              HMEAN, HVAR, HNUG, ITYPE, HLAMDA[0],
                              HLAMDA[1],  ISEEDH, NFULL[0], NFULL[1]};
    return parameters;
  }
}
