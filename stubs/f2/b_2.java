// Stand-in for Glide's Transition (obfuscated f2.b_2). The loader runs no transitions and passes null.
package f2;

public interface b_2<R> {
}
