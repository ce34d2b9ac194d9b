/*
 * Has no fields or methods, so instances carry no data.
 */
package app.ads2;

public class AdLoadRequest {
}
