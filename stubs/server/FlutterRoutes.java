/*
 * Stand-in server (see StubServer): the love garden endpoints of the stand-in for the app's
 * backend (the garden's own page is Flutter and runs no Dart here; its photos go through the
 * upload routes with upload_type "huodong").
 */
package server;

/**
 * State in {@link GardenState}. Shapes of {@code data}: enter check {is_valid} (the garden is
 * open to couples), news {has_new, count}, tree {is_grown}.
 */
final class FlutterRoutes {

    private FlutterRoutes() {
    }

    static void register(StubServer server) {
        server.route("/garden/v1/gray/enter_check", request ->
                StubServer.object("is_valid", request.state().couples.containsKey(request.requireUser().uid)));
        server.route("/garden/v1/noti/has_new", request -> {
            int news = GardenState.of(request.state()).news(request.requireUser().uid);
            return StubServer.object("has_new", news > 0, "count", news);
        });
        server.route("/garden/v1/noti/tree_is_grown", request ->
                StubServer.object("is_grown", GardenState.of(request.state()).isGrown(request.requireUser().uid)));
    }
}
