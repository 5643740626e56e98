package gfm.basic;

//
// gfmMath.java -
//
//     The class of object holding all math routines
//
public class gfmMath
{
    // private constants
    private static final double TINY = 1.0e-20;
    private static final double LN10 = Math.log(10.0);
 
    //
    // find the distance between two points  
    //
    public static double distanceBetweenTwoPoints(double a[], double b[])
    {
       // Returns -1 for points of different dimension instead of a distance.
       if(a.length != b.length) return -1.;
 
       double sum=0.;
       for(int i=0; i<a.length; i++)
          sum += (a[i] - b[i])*(a[i] - b[i]);
       return(Math.sqrt(sum));
    }
 
    //
    // find the distance between two points  
    //
    public static double distanceBetweenTwoPoints(gfmPoint a, gfmPoint b)
    {
       return(Math.sqrt((a.x - b.x)*(a.x - b.x) + (a.y - b.y)*(a.y - b.y)));
    }
 
    /**
     * Draws an approximately standard normal sample from a uniform one, using a rational
     * approximation of the inverse normal tail. The sign is taken from which half u falls in.
     */
    public static double normalDeviate()
    {
       double u=Math.random(), sign=1.0;
       if(u > 0.5) {sign = -1.0; u = 1.0 - u;}
 
       double t=Math.sqrt(Math.log(1.0/(u*u)));
       double zp = t - (2.515517 + t*(0.802853 + t*0.010328))/(
                        1.0 + t*(1.432788 + t*(0.189269 + t*0.001308)));
 
       return(sign*zp);
    }

    //
    // round off to one significant place
    // example: 346 will be 300 and 0.056 will be 0.06 
    // 
    public static double roundToOneSignificantPlace(double number)
    {
        // Gives NaN for zero or negative input, since the log is undefined there.
        double exponent = Math.log(number)/LN10;
        double powerOfTen = Math.pow(10., Math.floor(exponent));
        return Math.round(number/powerOfTen)*powerOfTen;
    }

    public static double vectorMagnitude(double v[])
    {
	double sum=0.;
	for(int i=0; i<v.length; i++)
	    sum += v[i]*v[i];
	return Math.sqrt(sum);
    }

    // solve a set of symmetric band equations in A*x = b
    //
    // A symmetric matrix is stored as an equivalent matrix array A(numEq,halfBandWidth)
    //
    //
    public static void symBandSolver(double A[], double b[], int numEq, int halfBandWidth)
    {
        int i, i1, k, j, j1, nk;
	double c1;

        int n1 = numEq - 1;
 
 
/** Banded equation solution    Forward reduction **/
 
 
        for(k=1; k<=n1; k++)
        {
           nk = numEq - k + 1;
           if(nk > halfBandWidth) nk = halfBandWidth;
           for(i=2; i<=nk; i++)
           {
              c1 = A[halfBandWidth*(k-1)+i-1] / A[halfBandWidth*(k-1)];
              i1 = k+i-1;
              for(j=i; j<=nk; j++)
              {
                 j1 = j-i+1;  
                 A[halfBandWidth*(i1-1)+j1-1] -= c1*A[halfBandWidth*(k-1)+j-1]; 
              }
              b[i1-1] -= c1*b[k-1];
           }
        }
       
 
/** Back substitution **/
 
 
        b[numEq-1]= b[numEq-1]/A[halfBandWidth*(numEq-1)];
        for(int kk=1; kk<=n1; kk++)
        {
           k = numEq-kk; c1 = 1.0/A[halfBandWidth*(k-1)];
           b[k-1] *= c1; nk = numEq-k+1;
           if(nk > halfBandWidth) nk = halfBandWidth;
           for(j=2; j<=nk; j++)
              b[k-1] -= c1*A[halfBandWidth*(k-1)+j-1]*b[k+j-2]; 
        }
    }
    //
    // solve a set of nonsymmetric band equations in A*x = b using LU decomposition
    //
    // A nonsymmetric matrix is stored as an equivalent matrix array A(numEq,bandWidth)
    // where bandWidth has to be odd. The elements of A array must all be set by the caller
    // before calling this function. The result is then returned in b which must be
    // allocated by the caller before calling this function.
    //
    public static void nonsymBandSolver(double A[], double b[], int numEq, int bandWidth)
    {
        // For bandWidth 5: numSubDiag = 2 and workBand = 3.
        int    numSubDiag = (bandWidth-1)/2, workBand = 1+bandWidth/2, m;
        double W[] = new double[numEq*workBand];     // workspace array
        int indx[] = new int[numEq];

        int i, j, p = numSubDiag, k;

        // Shifts the first numSubDiag rows left so that every row starts at its first stored
        // entry, and zero-fills the freed tail.
        for(i=0; i<numSubDiag; i++)
        {
            for(j=numSubDiag-i; j<bandWidth; j++)
            {
                m = i*bandWidth + j;
                A[m-p] = A[m];
            }
            p--;
            for(j=bandWidth-p-1; j<bandWidth; j++)
                A[i*bandWidth+j] = 0.;
        }

        double dum, d = 1.;
 
        p = numSubDiag;

        // decomposition process
        for(k=0; k<numEq; k++)
        {
            dum = A[k*bandWidth];
            i = k;

            if(p < numEq) p++;
            for(j=k+2; j<=p; j++)
            {
                // Partial pivoting: picks the largest leading entry among the rows in the band
                // below row k.
                if(Math.abs(A[(j-1)*bandWidth]) > Math.abs(dum))
                {
                    dum = A[(j-1)*bandWidth];
                    i = j-1;
                }
            }

            indx[k] = i;
            // A zero pivot is replaced by TINY so the elimination goes on instead of dividing by
            // zero.
            if(dum == 0.) A[k*bandWidth] = TINY;
            if(i != k)
            {
                // d tracks the sign of the row permutation, but it is not used afterwards.
                d = -d;
                for(j=0; j<bandWidth; j++)
                {
                    dum = A[k*bandWidth+j];
                    A[k*bandWidth+j] = A[i*bandWidth+j];
                    A[i*bandWidth+j] = dum;
                }
            }

            for(i=k+1; i<p; i++)
            {
                 dum = A[i*bandWidth]/A[k*bandWidth];
                 // W keeps the multipliers of the lower factor for use during the substitution on
                 // b.
                 W[k*workBand+i-k-1] = dum;
                 for(j=1; j<bandWidth; j++)
                 {
                     m = i*bandWidth + j;
                     A[m-1] = A[m] - dum*A[k*bandWidth+j];
                 }
                 A[i*bandWidth+bandWidth-1] = 0.;
            }
        }

        p = numSubDiag;

        // back substitution process
        for(k=0; k<numEq; k++)
        {
            // Replays the row swaps recorded in indx on b, in the same order they were made.
            i = indx[k];
            if(i != k)
            {
                dum = b[k];
                b[k] = b[i];
                b[i] = dum;
            }

            if(p < numEq) p++;
            for(i=k+1; i<p; i++)
                b[i] -= W[k*workBand+i-1-k]*b[k];
        }

        p = 1;
        for(i=numEq-1; i>=0; i--)
        {
            dum = b[i];
            for(k=1; k<p; k++) dum -= A[i*bandWidth+k]*b[k+i]; 
            b[i] = dum/A[i*bandWidth];
            if(p < bandWidth) p++;
        }
    }
 
    //
    // sort array a of numbers  
    //
    public static void sort(double a[])
    {
	// Bubble sort in place, ascending, taking O(n^2) time.
	int size = a.length;

        for(int i=1; i<size; i++)
	{
	    for(int j=size-1; j>=i; j--)
		if(a[j-1] > a[j])
		{
		    double t = a[j-1];
		    a[j-1] = a[j];
		    a[j] = t;
		}
	}
    }
}
