package studyservice;

final class AccountRoutes {
	private AccountRoutes() {
	}

	static void register(Router router) {
	}
}
