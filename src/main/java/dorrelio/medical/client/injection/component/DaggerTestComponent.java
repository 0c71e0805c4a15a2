/*
 * Builds presenters on request and places them into activities and fragments. A caller gets an
 * instance through builder(), supplying a required ActivityComponent and an optional TestModule,
 * then calls one of the inject overloads with a screen object. Each overload forwards to a private
 * injectX method, which asks a getX method for a presenter and stores it in the screen's
 * mPresenter field. That presenter receives a lifecycle provider and a context read from the
 * ActivityComponent, and then an IndexService built from IndexServiceImpl and a new
 * IndexRepository. The class keeps only the two fields set at construction and caches no presenter
 * or service, so every inject call runs the whole chain of getters again.
 */
package dorrelio.medical.client.injection.component;

import dagger.internal.Preconditions;

import dorrelio.medical.base.injection.component.ActivityComponent;
import dorrelio.medical.base.presenter.BasePresenter_MembersInjector;
import dorrelio.medical.base.ui.activity.BaseMvpActivity_MembersInjector;
import dorrelio.medical.base.ui.fragment.BaseMvpFragment_MembersInjector;
import dorrelio.medical.client.data.repository.IndexRepository;
import dorrelio.medical.client.injection.module.TestModule;
import dorrelio.medical.client.injection.module.TestModule_ProvidesUserServiceFactory;
import dorrelio.medical.client.presenter.AskPresenter;
import dorrelio.medical.client.presenter.AskPresenter_Factory;
import dorrelio.medical.client.presenter.AskPresenter_MembersInjector;
import dorrelio.medical.client.presenter.BindPhonePresenter;
import dorrelio.medical.client.presenter.BindPhonePresenter_Factory;
import dorrelio.medical.client.presenter.BindPhonePresenter_MembersInjector;
import dorrelio.medical.client.presenter.BindPresenter;
import dorrelio.medical.client.presenter.BindPresenter_Factory;
import dorrelio.medical.client.presenter.BindPresenter_MembersInjector;
import dorrelio.medical.client.presenter.ForgetPresenter;
import dorrelio.medical.client.presenter.ForgetPresenter_Factory;
import dorrelio.medical.client.presenter.ForgetPresenter_MembersInjector;
import dorrelio.medical.client.presenter.HomeListPresenter;
import dorrelio.medical.client.presenter.HomeListPresenter_Factory;
import dorrelio.medical.client.presenter.HomeListPresenter_MembersInjector;
import dorrelio.medical.client.presenter.HomePresenter;
import dorrelio.medical.client.presenter.HomePresenter_Factory;
import dorrelio.medical.client.presenter.HomePresenter_MembersInjector;
import dorrelio.medical.client.presenter.LoginPresenter;
import dorrelio.medical.client.presenter.LoginPresenter_Factory;
import dorrelio.medical.client.presenter.LoginPresenter_MembersInjector;
import dorrelio.medical.client.presenter.NoBindPersenter;
import dorrelio.medical.client.presenter.NoBindPersenter_Factory;
import dorrelio.medical.client.presenter.NoBindPersenter_MembersInjector;
import dorrelio.medical.client.presenter.PayPresenter;
import dorrelio.medical.client.presenter.PayPresenter_Factory;
import dorrelio.medical.client.presenter.PayPresenter_MembersInjector;
import dorrelio.medical.client.presenter.RegSetPsdPresenter;
import dorrelio.medical.client.presenter.RegSetPsdPresenter_Factory;
import dorrelio.medical.client.presenter.RegSetPsdPresenter_MembersInjector;
import dorrelio.medical.client.presenter.RegisterPresenter;
import dorrelio.medical.client.presenter.RegisterPresenter_Factory;
import dorrelio.medical.client.presenter.RegisterPresenter_MembersInjector;
import dorrelio.medical.client.presenter.SearchPresenter;
import dorrelio.medical.client.presenter.SearchPresenter_Factory;
import dorrelio.medical.client.presenter.SearchPresenter_MembersInjector;
import dorrelio.medical.client.presenter.SetPsdPresenter;
import dorrelio.medical.client.presenter.SetPsdPresenter_Factory;
import dorrelio.medical.client.presenter.SetPsdPresenter_MembersInjector;
import dorrelio.medical.client.presenter.ShopListPresenter;
import dorrelio.medical.client.presenter.ShopListPresenter_Factory;
import dorrelio.medical.client.presenter.ShopListPresenter_MembersInjector;
import dorrelio.medical.client.presenter.ShopPresenter;
import dorrelio.medical.client.presenter.ShopPresenter_Factory;
import dorrelio.medical.client.presenter.ShopPresenter_MembersInjector;
import dorrelio.medical.client.presenter.ShopServiceListPresenter;
import dorrelio.medical.client.presenter.ShopServiceListPresenter_Factory;
import dorrelio.medical.client.presenter.ShopServiceListPresenter_MembersInjector;
import dorrelio.medical.client.presenter.TestPresenter;
import dorrelio.medical.client.presenter.TestPresenter_Factory;
import dorrelio.medical.client.presenter.TestPresenter_MembersInjector;
import dorrelio.medical.client.presenter.UserInfoPresenter;
import dorrelio.medical.client.presenter.UserInfoPresenter_Factory;
import dorrelio.medical.client.presenter.UserInfoPresenter_MembersInjector;
import dorrelio.medical.client.service.IndexService;
import dorrelio.medical.client.service.impl.IndexServiceImpl;
import dorrelio.medical.client.service.impl.IndexServiceImpl_Factory;
import dorrelio.medical.client.service.impl.IndexServiceImpl_MembersInjector;
import dorrelio.medical.client.ui.activity.DMWebActivity;
import dorrelio.medical.client.ui.activity.account.BindPhoneActivity;
import dorrelio.medical.client.ui.activity.account.BindSetPsdActivity;
import dorrelio.medical.client.ui.activity.account.ForgetPsdActivity;
import dorrelio.medical.client.ui.activity.account.LoginActivity;
import dorrelio.medical.client.ui.activity.account.RegisterActivity;
import dorrelio.medical.client.ui.activity.account.RegisterSetPsdActivity;
import dorrelio.medical.client.ui.activity.account.SetPsdActivity;
import dorrelio.medical.client.ui.activity.account.UserInfoActivity;
import dorrelio.medical.client.ui.activity.home.SearchActivity;
import dorrelio.medical.client.ui.activity.mine.BindActivity;
import dorrelio.medical.client.ui.activity.shop.PayActivity;
import dorrelio.medical.client.ui.fragment.AskFragment;
import dorrelio.medical.client.ui.fragment.HomeFragment;
import dorrelio.medical.client.ui.fragment.HomeListFragment;
import dorrelio.medical.client.ui.fragment.MineFragment;
import dorrelio.medical.client.ui.fragment.NoBindFragment;
import dorrelio.medical.client.ui.fragment.SearchListFragment;
import dorrelio.medical.client.ui.fragment.SearchListFragment2;
import dorrelio.medical.client.ui.fragment.ShopFragment;
import dorrelio.medical.client.ui.fragment.ShopListFragment;
import dorrelio.medical.client.ui.fragment.ShopServiceListFragment;

/**
 * Implements TestComponent by linking each screen type to one presenter getter. Its only state is
 * the two final fields, which are read but never reassigned, so one instance can serve any number
 * of inject calls.
 */
public final class DaggerTestComponent implements TestComponent {
  /**
   * Supplies the lifecycle provider and context for every presenter. It is queried again on each
   * presenter injection rather than once, so a presenter sees whatever the ActivityComponent
   * returns at that moment.
   */
  private final ActivityComponent activityComponent;

  /**
   * Passed to providesUserService each time an IndexService is needed. build() guarantees it is
   * non-null by substituting a default TestModule when the caller supplied none.
   */
  private final TestModule testModule;

  /**
   * Private so that instances come only from Builder.build(), which has already ensured both
   * arguments are non-null. Parameters arrive module first, then component.
   */
  private DaggerTestComponent(TestModule testModuleParam, ActivityComponent activityComponentParam) {
    this.activityComponent = activityComponentParam;
    this.testModule = testModuleParam;
  }

  /**
   * Returns a new, empty Builder. Calling activityComponent(...) on it is required before build(),
   * or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Gets an IndexServiceImpl from its factory and then fills its repository field. The object
   * should not be handed out before injectIndexServiceImpl has run, because the repository is set
   * only there.
   */
  private IndexServiceImpl getIndexServiceImpl() {
    return injectIndexServiceImpl(IndexServiceImpl_Factory.newInstance());
  }

  /**
   * Resolves the IndexService binding: the module method receives the freshly injected
   * IndexServiceImpl, and its return value is what presenters store. No field keeps the result, so
   * two presenters built one after another each get the result of a separate call.
   */
  private IndexService getIndexService() {
    return TestModule_ProvidesUserServiceFactory.providesUserService(testModule, getIndexServiceImpl());
  }

  /**
   * All presenter getters below follow this pattern: take a bare instance from the matching
   * _Factory.newInstance(), then run the member injection that fills the base fields and the
   * presenter's own field before returning it.
   */
  private HomePresenter getHomePresenter() {
    return injectHomePresenter(HomePresenter_Factory.newInstance());
  }

  /**
   * Called only from injectLoginActivity; the result is not kept here, so a second
   * inject(LoginActivity) call builds another presenter.
   */
  private LoginPresenter getLoginPresenter() {
    return injectLoginPresenter(LoginPresenter_Factory.newInstance());
  }

  private RegisterPresenter getRegisterPresenter() {
    return injectRegisterPresenter(RegisterPresenter_Factory.newInstance());
  }

  private ForgetPresenter getForgetPresenter() {
    return injectForgetPresenter(ForgetPresenter_Factory.newInstance());
  }

  /**
   * Only NoBindFragment uses this getter; the type name is kept exactly as its class, factory and
   * injector declare it, so a rename here must be made in all of them.
   */
  private NoBindPersenter getNoBindPersenter() {
    return injectNoBindPersenter(NoBindPersenter_Factory.newInstance());
  }

  private BindPresenter getBindPresenter() {
    return injectBindPresenter(BindPresenter_Factory.newInstance());
  }

  private SetPsdPresenter getSetPsdPresenter() {
    return injectSetPsdPresenter(SetPsdPresenter_Factory.newInstance());
  }

  private PayPresenter getPayPresenter() {
    return injectPayPresenter(PayPresenter_Factory.newInstance());
  }

  private AskPresenter getAskPresenter() {
    return injectAskPresenter(AskPresenter_Factory.newInstance());
  }

  private ShopPresenter getShopPresenter() {
    return injectShopPresenter(ShopPresenter_Factory.newInstance());
  }

  /**
   * Serves three targets, MineFragment, SearchActivity and DMWebActivity. Each of them gets the
   * result of its own call, so those screens never share one presenter object through this
   * component.
   */
  private TestPresenter getTestPresenter() {
    return injectTestPresenter(TestPresenter_Factory.newInstance());
  }

  /**
   * Serves both RegisterSetPsdActivity and BindSetPsdActivity, each through a separate call.
   */
  private RegSetPsdPresenter getRegSetPsdPresenter() {
    return injectRegSetPsdPresenter(RegSetPsdPresenter_Factory.newInstance());
  }

  private UserInfoPresenter getUserInfoPresenter() {
    return injectUserInfoPresenter(UserInfoPresenter_Factory.newInstance());
  }

  private BindPhonePresenter getBindPhonePresenter() {
    return injectBindPhonePresenter(BindPhonePresenter_Factory.newInstance());
  }

  private HomeListPresenter getHomeListPresenter() {
    return injectHomeListPresenter(HomeListPresenter_Factory.newInstance());
  }

  private ShopServiceListPresenter getShopServiceListPresenter() {
    return injectShopServiceListPresenter(ShopServiceListPresenter_Factory.newInstance());
  }

  private ShopListPresenter getShopListPresenter() {
    return injectShopListPresenter(ShopListPresenter_Factory.newInstance());
  }

  /**
   * Serves both SearchListFragment and SearchListFragment2, each through a separate call.
   */
  private SearchPresenter getSearchPresenter() {
    return injectSearchPresenter(SearchPresenter_Factory.newInstance());
  }

  /**
   * The public inject overloads are the component's interface methods. Each forwards to a private
   * injectX and ignores the returned instance, since the caller already holds the object being
   * filled. Any NullPointerException from a null check during presenter building propagates out of
   * these calls.
   */
  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    injectRegisterActivity(registerActivity);
  }

  @Override
  public void inject(ForgetPsdActivity forgetPsdActivity) {
    injectForgetPsdActivity(forgetPsdActivity);
  }

  @Override
  public void inject(NoBindFragment noBindFragment) {
    injectNoBindFragment(noBindFragment);
  }

  @Override
  public void inject(BindActivity bindActivity) {
    injectBindActivity(bindActivity);
  }

  @Override
  public void inject(SetPsdActivity setPsdActivity) {
    injectSetPsdActivity(setPsdActivity);
  }

  @Override
  public void inject(PayActivity payActivity) {
    injectPayActivity(payActivity);
  }

  @Override
  public void inject(AskFragment askFragment) {
    injectAskFragment(askFragment);
  }

  @Override
  public void inject(ShopFragment shopFragment) {
    injectShopFragment(shopFragment);
  }

  @Override
  public void inject(MineFragment mineFragment) {
    injectMineFragment(mineFragment);
  }

  /**
   * An activity that is filled with the presenter from getTestPresenter, not from
   * getSearchPresenter.
   */
  @Override
  public void inject(SearchActivity searchActivity) {
    injectSearchActivity(searchActivity);
  }

  @Override
  public void inject(RegisterSetPsdActivity registerSetPsdActivity) {
    injectRegisterSetPsdActivity(registerSetPsdActivity);
  }

  @Override
  public void inject(UserInfoActivity userInfoActivity) {
    injectUserInfoActivity(userInfoActivity);
  }

  @Override
  public void inject(BindPhoneActivity bindPhoneActivity) {
    injectBindPhoneActivity(bindPhoneActivity);
  }

  /**
   * Filled with the presenter from getRegSetPsdPresenter, not with a presenter of its own.
   */
  @Override
  public void inject(BindSetPsdActivity bindSetPsdActivity) {
    injectBindSetPsdActivity(bindSetPsdActivity);
  }

  @Override
  public void inject(HomeListFragment homeListFragment) {
    injectHomeListFragment(homeListFragment);
  }

  @Override
  public void inject(ShopServiceListFragment shopServiceListFragment) {
    injectShopServiceListFragment(shopServiceListFragment);
  }

  @Override
  public void inject(ShopListFragment shopListFragment) {
    injectShopListFragment(shopListFragment);
  }

  @Override
  public void inject(SearchListFragment searchListFragment) {
    injectSearchListFragment(searchListFragment);
  }

  @Override
  public void inject(SearchListFragment2 searchListFragment2) {
    injectSearchListFragment2(searchListFragment2);
  }

  /**
   * An activity that receives the presenter from getTestPresenter, like MineFragment and
   * SearchActivity.
   */
  @Override
  public void inject(DMWebActivity dmWebActivity) {
    injectDMWebActivity(dmWebActivity);
  }

  /**
   * Sets the repository field through IndexServiceImpl_MembersInjector. A new IndexRepository is
   * constructed on every call, so no two service instances built here share a repository.
   */
  private IndexServiceImpl injectIndexServiceImpl(IndexServiceImpl instance) {
    IndexServiceImpl_MembersInjector.injectRepository(instance, new IndexRepository());
    return instance;
  }

  /**
   * Fills the base presenter fields first and HomePresenter's own IndexService field last. If
   * lifecycleProvider() returns null, checkNotNull throws a NullPointerException with the message
   * shown before anything is set. If context() returns null, the lifecycle provider is already set
   * but the exception still leaves the screen without a presenter.
   */
  private HomePresenter injectHomePresenter(HomePresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    // getIndexService runs only after both null checks pass, so a failed check skips building the
    // service chain.
    HomePresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  /**
   * Fragments receive their presenter through the BaseMvpFragment mPresenter field, while
   * activities use the BaseMvpActivity counterpart. The presenter is built inside this call, so
   * every check above runs each time inject(homeFragment) is called.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getHomePresenter());
    return instance;
  }

  /**
   * Same three steps as injectHomePresenter: lifecycle provider, then context, then IndexService.
   * Each step writes into the instance passed in and returns that same instance.
   */
  private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    LoginPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  /**
   * The presenter is assigned to the inherited mPresenter field, so the activity sees it as its
   * base presenter type.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    return instance;
  }

  /**
   * Gives the presenter its own IndexService from a fresh getIndexService call, separate from any
   * other screen's service.
   */
  private RegisterPresenter injectRegisterPresenter(RegisterPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    RegisterPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getRegisterPresenter());
    return instance;
  }

  /**
   * Injection order matches the other presenters. A null from either ActivityComponent method
   * stops the process before ForgetPresenter's own field is set.
   */
  private ForgetPresenter injectForgetPresenter(ForgetPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    ForgetPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  private ForgetPsdActivity injectForgetPsdActivity(ForgetPsdActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getForgetPresenter());
    return instance;
  }

  /**
   * The base fields come from BasePresenter_MembersInjector and the service field from the
   * presenter's own injector. Both injectors act on the same instance.
   */
  private NoBindPersenter injectNoBindPersenter(NoBindPersenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    NoBindPersenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  /**
   * Fragment path: the presenter lands in the BaseMvpFragment field, not the activity one.
   */
  private NoBindFragment injectNoBindFragment(NoBindFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getNoBindPersenter());
    return instance;
  }

  /**
   * Same order as the other presenter injectors. BindActivity is the only caller of this chain.
   */
  private BindPresenter injectBindPresenter(BindPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    BindPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  private BindActivity injectBindActivity(BindActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getBindPresenter());
    return instance;
  }

  /**
   * Each call here reads lifecycleProvider() and context() from activityComponent again.
   */
  private SetPsdPresenter injectSetPsdPresenter(SetPsdPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    SetPsdPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  private SetPsdActivity injectSetPsdActivity(SetPsdActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getSetPsdPresenter());
    return instance;
  }

  /**
   * Like the others, this presenter depends on activityComponent being set. Builder.build()
   * guarantees that before any instance exists.
   */
  private PayPresenter injectPayPresenter(PayPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    PayPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  private PayActivity injectPayActivity(PayActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getPayPresenter());
    return instance;
  }

  /**
   * Used only for AskFragment, through getAskPresenter.
   */
  private AskPresenter injectAskPresenter(AskPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    AskPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  private AskFragment injectAskFragment(AskFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getAskPresenter());
    return instance;
  }

  /**
   * ShopFragment gets its presenter from this chain via getShopPresenter.
   */
  private ShopPresenter injectShopPresenter(ShopPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    ShopPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  private ShopFragment injectShopFragment(ShopFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getShopPresenter());
    return instance;
  }

  /**
   * This injection runs for MineFragment, SearchActivity and DMWebActivity. Each of them gets a
   * separately injected presenter with its own IndexService.
   */
  private TestPresenter injectTestPresenter(TestPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    TestPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  /**
   * Uses getTestPresenter rather than a presenter named after this fragment. Changing this line
   * changes what the fragment's mPresenter holds.
   */
  private MineFragment injectMineFragment(MineFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getTestPresenter());
    return instance;
  }

  /**
   * Activity path with the same presenter getter as MineFragment and DMWebActivity.
   */
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getTestPresenter());
    return instance;
  }

  /**
   * Built for two activities, RegisterSetPsdActivity and BindSetPsdActivity.
   */
  private RegSetPsdPresenter injectRegSetPsdPresenter(RegSetPsdPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    RegSetPsdPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  private RegisterSetPsdActivity injectRegisterSetPsdActivity(RegisterSetPsdActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getRegSetPsdPresenter());
    return instance;
  }

  private UserInfoPresenter injectUserInfoPresenter(UserInfoPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    UserInfoPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  private UserInfoActivity injectUserInfoActivity(UserInfoActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getUserInfoPresenter());
    return instance;
  }

  private BindPhonePresenter injectBindPhonePresenter(BindPhonePresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    BindPhonePresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  private BindPhoneActivity injectBindPhoneActivity(BindPhoneActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getBindPhonePresenter());
    return instance;
  }

  /**
   * Shares getRegSetPsdPresenter with injectRegisterSetPsdActivity. Each activity still receives
   * its own instance because nothing is cached.
   */
  private BindSetPsdActivity injectBindSetPsdActivity(BindSetPsdActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getRegSetPsdPresenter());
    return instance;
  }

  /**
   * Same three-step presenter injection. HomeListFragment is its only caller.
   */
  private HomeListPresenter injectHomeListPresenter(HomeListPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    HomeListPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  private HomeListFragment injectHomeListFragment(HomeListFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getHomeListPresenter());
    return instance;
  }

  private ShopServiceListPresenter injectShopServiceListPresenter(ShopServiceListPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    ShopServiceListPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  /**
   * The parameter list is wrapped across two lines, but the method is the same single-presenter
   * assignment as the rest.
   */
  private ShopServiceListFragment injectShopServiceListFragment(
      ShopServiceListFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getShopServiceListPresenter());
    return instance;
  }

  /**
   * Fills ShopListPresenter with the base fields and then its IndexService.
   */
  private ShopListPresenter injectShopListPresenter(ShopListPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    ShopListPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  private ShopListFragment injectShopListFragment(ShopListFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getShopListPresenter());
    return instance;
  }

  /**
   * Built once per call for either search-list fragment. The two fragments never share a presenter
   * through this component.
   */
  private SearchPresenter injectSearchPresenter(SearchPresenter instance) {
    BasePresenter_MembersInjector.injectLifecycleProvider(instance, Preconditions.checkNotNull(activityComponent.lifecycleProvider(), "Cannot return null from a non-@Nullable component method"));
    BasePresenter_MembersInjector.injectContext(instance, Preconditions.checkNotNull(activityComponent.context(), "Cannot return null from a non-@Nullable component method"));
    SearchPresenter_MembersInjector.injectIndexService(instance, getIndexService());
    return instance;
  }

  /**
   * SearchListFragment and SearchListFragment2 take the same presenter type through separate
   * getSearchPresenter calls.
   */
  private SearchListFragment injectSearchListFragment(SearchListFragment instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getSearchPresenter());
    return instance;
  }

  private SearchListFragment2 injectSearchListFragment2(SearchListFragment2 instance) {
    BaseMvpFragment_MembersInjector.injectMPresenter(instance, getSearchPresenter());
    return instance;
  }

  /**
   * Last of the three screens that use getTestPresenter.
   */
  private DMWebActivity injectDMWebActivity(DMWebActivity instance) {
    BaseMvpActivity_MembersInjector.injectMPresenter(instance, getTestPresenter());
    return instance;
  }

  /**
   * Collects the two inputs for DaggerTestComponent. The setters return this for chaining and may
   * be called again, and the last value given wins.
   */
  public static final class Builder {
    /**
     * Required. It stays null until activityComponent(...) is called, and build() rejects it if it
     * is still null.
     */
    private ActivityComponent activityComponent;

    /**
     * Optional. When it is null at build(), a default instance is created.
     */
    private TestModule testModule;

    private Builder() {
    }

    public Builder testModule(TestModule testModule) {
      // Rejects null at once with a NullPointerException rather than waiting for build(), so
      // passing null does not fall back to the default module.
      this.testModule = Preconditions.checkNotNull(testModule);
      return this;
    }

    public Builder activityComponent(ActivityComponent activityComponent) {
      // A null argument throws here, so the only way to reach the requirement failure in build()
      // is never calling this setter.
      this.activityComponent = Preconditions.checkNotNull(activityComponent);
      return this;
    }

    /**
     * Can be called more than once. Each call returns a separate component that holds the same
     * module and ActivityComponent objects.
     */
    public TestComponent build() {
      // When testModule(...) was never called, a no-argument TestModule is created and also stored
      // on the builder, so later build() calls reuse that same instance.
      if (testModule == null) {
        this.testModule = new TestModule();
      }
      // activityComponent has no default. If it was never set, checkBuilderRequirement throws an
      // IllegalStateException naming ActivityComponent, and no component is built.
      Preconditions.checkBuilderRequirement(activityComponent, ActivityComponent.class);
      // Argument order matches the private constructor: module first, then component.
      return new DaggerTestComponent(testModule, activityComponent);
    }
  }
}
