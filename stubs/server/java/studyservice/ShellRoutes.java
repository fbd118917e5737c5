package studyservice;

final class ShellRoutes {
	private ShellRoutes() {
	}

	static void register(Router router) {
		router.get("/api/androidupgrade", request -> request.store.object("upgrade"));
	}
}
