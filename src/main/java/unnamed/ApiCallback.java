/*
 * Specializes ResultCallback to ResponseModel, the code-and-message holder that ServerApi methods
 * return.
 */
package unnamed;

public interface ApiCallback extends ResultCallback<ResponseModel> {
}
