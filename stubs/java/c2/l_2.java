package c2;

/**
 * Stand-in for a shortened library name that no registry serves: a function of one argument.
 */
public interface l_2<P, R> {
    R c(P argument);
}
