// Part of the shop server stand-in: the endpoints the app calls, each computed from the request
// and the server's state.
package shopserver;

class Routes {

    static void register(ShopServer server) {
        // how many times this device has connected, counting this one
        server.route("GET", "/app/connectTime", request -> {
            String deviceId = request.param("deviceId");
            if (deviceId == null || deviceId.isEmpty()) {
                throw new ShopServer.Failure("400", "缺少设备号");
            }
            return String.valueOf(server.connects.merge(deviceId, 1, Integer::sum));
        });
        AccountRoutes.register(server);
        HomeRoutes.register(server);
        ProductRoutes.register(server);
        PromotionRoutes.register(server);
        CartRoutes.register(server);
        OrderRoutes.register(server);
        MeRoutes.register(server);
        MoneyRoutes.register(server);
        CouponRoutes.register(server);
    }
}
