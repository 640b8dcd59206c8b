/*
 * Callback contract with one method for received bytes and one for integer state.
 */
package hodi.tcp;

public interface ISocketResponse {
    void onSocketResponse(byte[] data);
    void onState(int state);
}
