/*
 * Concrete ApiResponse that adds no members; login and report code use it as their result type.
 */
package unnamed;

public class ResponseModel extends ApiResponse {

}
