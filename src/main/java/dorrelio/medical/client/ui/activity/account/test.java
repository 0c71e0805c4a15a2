/*
 * Declares an empty public class named test with no fields, methods or behaviour.
 */
package dorrelio.medical.client.ui.activity.account;

public class test {
}
