// Stand-in for ContextCompat under its shrunk name.
package android.support.v4.content;

public class a_2 extends ContextCompat {
}
