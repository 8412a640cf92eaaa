/*
 * Declares a public class in the app package that has no members.
 */
package torreza.cts.com.ctsapplication;

public class ContainerInputFormatter {
}
