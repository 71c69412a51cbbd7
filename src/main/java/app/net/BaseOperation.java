/*
 * Specialises ViewHolderBase to operation request and response types and forwards the auto-release
 * flag.
 */
package app.net;

public abstract class BaseOperation extends ViewHolderBase<OperationRequest, OperationResponse> {
    public BaseOperation(OperationRequest request, OperationResponse response, boolean autoRelease) {
        super(request, response, autoRelease);
    }
}
