package studyservice;

final class ShopRoutes {
	private ShopRoutes() {
	}

	static void register(Router router) {
	}
}
