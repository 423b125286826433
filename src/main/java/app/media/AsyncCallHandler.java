/*
 * Sends a message batch through a backend chosen by key, either blocking or with a callback. The
 * keyed constructor resolves the backend once, through the shared ProviderRegistry factory. Both
 * invoke paths build a request from the batch and turn the backend's response into a CallResult.
 */
package app.media;

import fm.liveswitch.IAction1;

public class AsyncCallHandler extends RemoteCallBase {
   public Backend backend;
   public String key;

   public AsyncCallHandler() {
   }

   public AsyncCallHandler(String key) {
      this.key = key;
      // Installs a default converter factory in shared static state the first time any handler is
      // built without one.
      if (ProviderRegistry.factory == null) {
         ProviderRegistry.factory = new StringToTokenConverter();
      }

      Backend backend = ProviderRegistry.factory.invoke(key);
      // A null result from the factory falls back to a FallbackBackend, so backend is non-null
      // after this constructor.
      if (backend == null) {
         backend = new FallbackBackend(key);
      }

      this.backend = backend;
   }

   @Override
   public CallResult invokeSync(MessageBatch batch) {
      RemoteRequest req = createRequest(batch);
      return createResult(this.backend.send(req));
   }

   @Override
   public void invokeAsync(MessageBatch batch, IAction1<CallResult> callback) {
      RemoteRequest req = this.createRequest(batch);
      this.backend.sendAsync(req, new IAction1() {
         @Override
         public void invoke(Object value) {
            // The backend delivers an untyped value, which is cast back to a RemoteResponse before
            // being wrapped for the caller.
            RemoteResponse response = (RemoteResponse)value;
            CallResult result = AsyncCallHandler.this.createResult(response);
            callback.invoke(result);
         }
      });
   }

   @Override
   public void close() {
      try {
         this.backend.shutdown();
      } catch (Exception e) {
         // Shutdown failures are ignored.
      }

   }
}
