// Stand-in for the outside on-screen tutorial library (obfuscated as c.a.a.a), which can't be had here:
// the settings of a sequence of steps.
package c.a.a.a;

public class j {
    /** Delay in ms before the next step shows. */
    public long a;
}
