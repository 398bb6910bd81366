/*
 * Builds the ads module's object graph. The constructor turns its five inputs and a few shared
 * singletons into providers, each wired to the providers it needs, and guards most of them with a
 * CachingProvider so the graph shares one value each. The wiring order matters, because every
 * provider receives the already assigned fields it depends on. Callers reach the graph three ways:
 * scoped factory methods create a new helper bound to this component on each call, direct getters
 * return a provider's value, and static accessors hand out the provider itself so the caller
 * decides when to call get(). The component also appears in its own graph through the logger
 * provider.
 */
package app.ads;

import android.content.Context;

import binding.AudioLatencyBinding;
import binding.IdHelper;
import binding.TimeSignatureDialogBinding;
import client.RequestFactory;
import client.SessionPlugin;
import com.google.android.gms.internal.ads.g2_2;
import common.AdIdClient;
import compat.DataSource;
import internal.AdIdClientProvider;
import internal.AssemblyProvider;
import internal.Receiver;
import internal.Receivers;
import internal.Requestor;
import registry.SlotRegistry;
import util.Registry;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Object graph of the ads module. Providers wrapped in {@link CachingProvider}
 * create their value once and hand out the same instance afterwards.
 */
public final class AdsComponent extends g2_2
{

    /**
     * Reference to this component that is passed to every scoped helper and to the logger
     * provider, so each of them reads fields of this same graph.
     */
    public final AdsComponent self = this;

    /**
     * Kept as a field besides being handed to providers; the constructor feeds it to packageName,
     * appContext, preferences, weakContext, appName, tracker, adLoader, cacheMap, coordinator and
     * workflow.
     */
    public final AppModule config;
    public final Provider<DataSource> dataSource;

    /**
     * Yields this component itself, typed as its superclass; requestor and workflow take this
     * provider, so they can reach the whole graph.
     */
    public final Provider<com.google.android.gms.internal.ads.g2_2> logger;

    public final Provider<com.google.android.gms.internal.ads.u0_2> sessionCache;

    public final Provider<SessionState> sessionState;
    public final Provider<com.google.android.gms.internal.ads.d2_2> routeTable;
    public final Provider<ArrayDeque<QueuedId>> idQueue;
    public final Provider<Set<ListenerEntry<EventListener>>> interceptors;
    public final Provider<Set<ListenerEntry<EventListener>>> listeners;
    public final Provider<Dispatcher> dispatcher;
    public final Provider<AppInfo> appInfo;
    /**
     * Cached view of timerFactory, or the very same object when timerFactory already is a
     * CachingProvider.
     */
    public final Provider<Timer> timer;
    public final Provider<Context> appContext;
    public final Provider<ContextInfo> contextInfo;
    public final Provider<com.google.android.gms.internal.ads.n3_2> bridge;
    public final Provider<Fetcher> fetcher;
    public final Provider<com.google.android.gms.internal.ads.k1_2> handler;
    public final Provider<com.google.android.gms.internal.ads.p1_2> adLoader;
    /**
     * The unwrapped provider behind timer; reading it directly skips the cache that timer adds.
     */
    public final Provider<Timer> timerFactory;
    public final Provider<Executor> executor;
    public final Provider<Tracker> tracker;
    public final Provider<KeyStore> keyStore;
    public final Provider<Encoder> encoder;
    public final Provider<com.google.android.gms.internal.ads.w4_2<DecodedResponse>> responseQueue;
    public final Provider<Decoder> decoder;
    public final Provider<Requestor> requestor;
    public final Provider<Receiver> receiver;
    public final Provider<ConfigLoader> configLoader;
    /**
     * Two Clock providers exist, fed by different singletons: clockFactory here and clockSource
     * below, and h() returns clockSource.
     */
    public final Provider<Clock> clockFactory;
    public final Provider<PrefsFactory> prefsFactory;
    public final Provider<CacheManager> cacheManager;
    public final Provider<Storage> storage;
    public final Provider<ThreadFactory> threadFactory;
    public final Provider<ScheduledExecutorService> scheduler;
    public final Provider<WorkerPool> workerPool;
    public final Provider<Clock> clockSource;
    public final Provider<AdIdClient> adIdClient;
    public final Provider<com.google.android.gms.internal.ads.e3_2> adRequestHelper;
    public final Provider<ConsentHelper> consentHelper;
    public final Provider<LocaleProvider> localeProvider;
    /**
     * cacheMap and coordinator share the CacheKey-keyed cache type but hold different value types;
     * both are built from config and consentHelper.
     */
    public final Provider<KeyedCache<CacheKey, com.google.android.gms.internal.ads.q3_2>> cacheMap;
    public final Provider<Batcher> batcher;
    public final Provider<Sequencer> sequencer;
    public final Provider<com.google.android.gms.internal.ads.v4_2> timeoutProvider;
    public final Provider<RecordStore> recordStore;
    public final Provider<Registry> registry;
    public final Provider<KeyedCache<CacheKey, com.google.android.gms.internal.ads.p3_2>> coordinator;
    public final Provider<g2_2> workflow;
    public final Provider<HttpClient> httpClient;
    public final Provider<Resolver> resolver;
    public final Provider<Guard> guard;
    public final Provider<Policy> policy;
    /**
     * Raw Provider, so get() returns Object and the caller must cast the result itself;
     * linkProvider is raw as well.
     */
    public final Provider sourceLocator;
    public final Provider<Channel<PolicyEvent>> eventChannel;
    public final Provider<Channel<com.google.android.gms.internal.ads.e4_2>> channelProvider;
    public final Provider<String> packageName;
    public final Provider<Preferences> preferences;
    public final Provider<SignalProvider> signalProvider;
    public final Provider<WeakReference<Context>> weakContext;
    public final Provider<String> appName;
    public final Provider<RequestInfo> requestInfo;
    public final Provider<UrlBuilder> urlBuilder;
    public final Provider<Loader> loader;
    public final Provider<Pool> pool;
    public final Provider<com.google.android.gms.internal.ads.h3_2> bridgeFactory;
    public final Provider<EventBus> eventBus;
    public final Provider<com.google.android.gms.internal.ads.i2_2> reporter;
    public final Provider<IdHelper> idHelper;
    public final Provider<Parser> parser;
    public final Provider<Attributor> attributor;
    public final Provider<com.google.android.gms.internal.ads.g0_2> retryPolicy;
    public final Provider<com.google.android.gms.internal.ads.q2_2> taskRunner;
    public final Provider<BundleFactory> bundleFactory;
    public final Provider linkProvider;

    /**
     * Providers are assigned in dependency order. Each one is constructed after every field it
     * takes, since it receives that field's value at this point, and an unassigned final field
     * cannot be read here by its simple name. A new provider must go below all of its inputs.
     */
    public AdsComponent(final AppModule config,
                        final com.google.android.gms.internal.ads.h2_2 module,
                        final SessionPlugin sessionPlugin,
                        final SlotRegistry slotRegistry,
                        final RequestFactory requestFactory)
    {
        this.config = config;
        // ModuleProvider is used three times on module, with 1 here, 0 for idHelper and 2 for
        // routeTable, and each gives a differently typed field, so the int picks what it supplies.
        // The double cast through raw Provider only satisfies the compiler; a wrong pairing would
        // surface as a ClassCastException where the value is used.
        this.dataSource = (Provider<DataSource>) (Provider) new ModuleProvider(module, 1);
        Provider packageNameFactory = new AppModuleProvider(config, 1);
        // Pattern used throughout: a provider that already is a CachingProvider is kept as is and
        // anything else is wrapped once, so no value is cached twice and get() yields one shared
        // value per component.
        this.packageName = packageNameFactory instanceof CachingProvider ? packageNameFactory : new CachingProvider<>(packageNameFactory);
        // Guarded by SingleCheck.wrap instead of the CachingProvider test; it combines dataSource
        // and packageName, so both must be assigned first.
        this.appInfo = SingleCheck.wrap(new PairedProvider(dataSource, packageName, 0));
        // One shared defaults instance, passed to many providers below, among them timerFactory,
        // requestInfo, interceptors, encoder, parser, policy and sourceLocator.
        DefaultProvider defaults = DefaultProviders.INSTANCE;
        this.timerFactory = (Provider<Timer>) (Provider) new CombinedProvider(defaults, appInfo, 17);
        this.timer = timerFactory instanceof CachingProvider ? timerFactory : new CachingProvider<>(timerFactory);
        // appContext and preferences are stored unwrapped; many later providers take them, and
        // prefsFactory needs both.
        this.appContext = new ContextProvider(config);
        this.preferences = new PreferencesProvider(config);
        this.prefsFactory = new PrefsFactoryProvider(appContext, preferences);
        // The same storageConfig instance goes to cacheManager, storage and requestInfo.
        StorageConfig storageConfig = StorageConfigs.INSTANCE;
        Provider cacheManagerFactory = new TripleProvider(timer, storageConfig, prefsFactory, 19);
        this.cacheManager = cacheManagerFactory instanceof CachingProvider ? cacheManagerFactory : new CachingProvider<>(cacheManagerFactory);
        // storage is not cached here, and it shares prefsFactory with cacheManager.
        this.storage = (Provider<Storage>) (Provider) new DualProvider(storageConfig, prefsFactory, 15);
        Provider threadFactorySource = ThreadFactories.INSTANCE;
        this.threadFactory = threadFactorySource instanceof CachingProvider ? threadFactorySource : new CachingProvider<>(threadFactorySource);
        // scheduler takes the cached threadFactory, so threadFactory has to be assigned first.
        Provider schedulerFactory = new SchedulerProvider(threadFactory, 3);
        this.scheduler = schedulerFactory instanceof CachingProvider ? schedulerFactory : new CachingProvider<>(schedulerFactory);
        // workerPool needs cacheManager, storage and scheduler, which is why those three come
        // first; sessionState, decoder, requestor and configLoader take workerPool in turn.
        Provider workerPoolFactory = new TripleProvider(cacheManager, storage, scheduler, 18);
        this.workerPool = workerPoolFactory instanceof CachingProvider ? workerPoolFactory : new CachingProvider<>(workerPoolFactory);
        Provider executorSource = ExecutorFactory.INSTANCE;
        this.executor = executorSource instanceof CachingProvider ? executorSource : new CachingProvider<>(executorSource);
        Provider clockSourceFactory = ClockSources.INSTANCE;
        this.clockSource = clockSourceFactory instanceof CachingProvider ? clockSourceFactory : new CachingProvider<>(clockSourceFactory);
        // adIdClient comes from the requestFactory argument; attributor, channelProvider,
        // eventChannel, timeoutProvider and taskRunner all take it later.
        Provider adIdClientFactory = new AdIdClientProvider(requestFactory);
        this.adIdClient = adIdClientFactory instanceof CachingProvider ? adIdClientFactory : new CachingProvider<>(adIdClientFactory);
        Provider adRequestHelperFactory = AdRequestHelpers.INSTANCE;
        this.adRequestHelper = adRequestHelperFactory instanceof CachingProvider ? adRequestHelperFactory : new CachingProvider<>(adRequestHelperFactory);
        // consentHelper builds on adRequestHelper and is later taken by cacheMap, loader, reporter
        // and coordinator.
        Provider consentHelperFactory = new KeyedProvider(adRequestHelper, 19);
        this.consentHelper = consentHelperFactory instanceof CachingProvider ? consentHelperFactory : new CachingProvider<>(consentHelperFactory);
        Provider cacheMapFactory = new CacheMapProvider(config, consentHelper);
        this.cacheMap = cacheMapFactory instanceof CachingProvider ? cacheMapFactory : new CachingProvider<>(cacheMapFactory);
        Provider signalProviderFactory = new KeyedProvider(defaults, 24);
        this.signalProvider = signalProviderFactory instanceof CachingProvider ? signalProviderFactory : new CachingProvider<>(signalProviderFactory);
        // weakContext is stored unwrapped; loader takes it alongside appContext.
        this.weakContext = new WeakContextProvider(config);
        Provider appNameFactory = new AppModuleValueProvider(config, 1);
        this.appName = appNameFactory instanceof CachingProvider ? appNameFactory : new CachingProvider<>(appNameFactory);
        Provider requestInfoFactory = new QuadProvider(defaults, appInfo, prefsFactory, storageConfig, 12);
        this.requestInfo = requestInfoFactory instanceof CachingProvider ? requestInfoFactory : new CachingProvider<>(requestInfoFactory);
        Provider urlBuilderFactory = new LinkedProvider(appName, requestInfo, 9);
        this.urlBuilder = urlBuilderFactory instanceof CachingProvider ? urlBuilderFactory : new CachingProvider<>(urlBuilderFactory);
        // sessionState needs appName and workerPool, and interceptors below needs sessionState.
        Provider sessionStateFactory = new PairedProvider(appName, workerPool, 9);
        this.sessionState = sessionStateFactory instanceof CachingProvider ? sessionStateFactory : new CachingProvider<>(sessionStateFactory);
        Provider interceptorFactory = new MappedProvider(sessionState, defaults, 0);
        this.interceptors = interceptorFactory instanceof CachingProvider ? interceptorFactory : new CachingProvider<>(interceptorFactory);
        // The listener set is given an empty list and a mutable one-element list that holds the
        // interceptors provider, so interceptors must exist before it; dispatcher then reads
        // listeners.
        this.listeners = new SetProvider<ListenerEntry<EventListener>>(
            Collections.emptyList(),
            new ArrayList<>(Collections.singletonList(interceptors)));
        this.dispatcher = new DispatcherProvider(listeners);
        // loader takes nine providers, all assigned above; eventBus and reporter depend on it.
        Provider loaderFactory = new CompositeProvider(
            executor, appContext, weakContext, defaults, consentHelper, scheduler, urlBuilder, preferences, dispatcher, 2);
        this.loader = loaderFactory instanceof CachingProvider ? loaderFactory : new CachingProvider<>(loaderFactory);
        Provider handlerFactory = new HandlerProvider(slotRegistry);
        this.handler = handlerFactory instanceof CachingProvider ? handlerFactory : new CachingProvider<>(handlerFactory);
        Provider fetcherFactory = new KeyedProvider(defaults, 20);
        this.fetcher = fetcherFactory instanceof CachingProvider ? fetcherFactory : new CachingProvider<>(fetcherFactory);
        Provider poolFactory = new DualProvider(appContext, preferences, 11);
        this.pool = poolFactory instanceof CachingProvider ? poolFactory : new CachingProvider<>(poolFactory);
        Provider bridgeSource = new IndexedProvider(appContext, 24);
        this.bridge = bridgeSource instanceof CachingProvider ? bridgeSource : new CachingProvider<>(bridgeSource);
        Provider bridgeFactorySource = new KeyedProvider(appContext, 21);
        this.bridgeFactory = bridgeFactorySource instanceof CachingProvider ? bridgeFactorySource : new CachingProvider<>(bridgeFactorySource);
        Provider eventBusFactory = new MappedProvider(loader, adRequestHelper, 9);
        this.eventBus = eventBusFactory instanceof CachingProvider ? eventBusFactory : new CachingProvider<>(eventBusFactory);
        // keyStore takes pool, bridge, bridgeFactory, appContext, preferences and eventBus, so
        // those six are built just before it.
        Provider keyStoreFactory = new MultiProvider(pool, bridge, bridgeFactory, appContext, preferences, eventBus, 2);
        this.keyStore = keyStoreFactory instanceof CachingProvider ? keyStoreFactory : new CachingProvider<>(keyStoreFactory);
        // reporter is among the last dependents: it needs keyStore, loader, handler, fetcher,
        // cacheMap and signalProvider, among others.
        Provider reporterFactory = new CompositeProvider(appContext, preferences, consentHelper, cacheMap, signalProvider, loader, handler, fetcher, keyStore, 0);
        this.reporter = reporterFactory instanceof CachingProvider ? reporterFactory : new CachingProvider<>(reporterFactory);
        // InstanceProvider.of receives this component; requestor and workflow below read logger,
        // so this assignment must stay above them.
        this.logger = InstanceProvider.of(this.self);
        Provider trackerFactory = new AppModuleProvider(config, 0);
        this.tracker = trackerFactory instanceof CachingProvider ? trackerFactory : new CachingProvider<>(trackerFactory);
        // Unwrapped, like dataSource and routeTable from the same ModuleProvider class.
        this.idHelper = new ModuleProvider(module, 0);
        Provider contextInfoFactory = new PairedProvider(appContext, defaults, 10);
        this.contextInfo = contextInfoFactory instanceof CachingProvider ? contextInfoFactory : new CachingProvider<>(contextInfoFactory);
        Provider parserFactory = new LinkedProvider(defaults, appInfo, 17);
        this.parser = parserFactory instanceof CachingProvider ? parserFactory : new CachingProvider<>(parserFactory);
        Provider encoderFactory = new DualProvider(requestInfo, defaults, 9);
        this.encoder = encoderFactory instanceof CachingProvider ? encoderFactory : new CachingProvider<>(encoderFactory);
        DecoderDefault decoderDefault = DecoderDefaults.INSTANCE;
        // AssemblyProvider builds decoder here with 2 and requestor below with 0; decoder needs
        // idHelper, contextInfo, parser, encoder and workerPool to be ready.
        Provider decoderFactory = new AssemblyProvider(appContext, executor, tracker, preferences, idHelper, decoderDefault, contextInfo, parser, encoder, workerPool, 2);
        this.decoder = decoderFactory instanceof CachingProvider ? decoderFactory : new CachingProvider<>(decoderFactory);
        // responseQueue is built on the decoder provider and requestor takes responseQueue, so
        // decoder, responseQueue and requestor must stay in this order.
        Provider responseQueueFactory = new LinkedProvider(decoder, defaults, 0);
        this.responseQueue = responseQueueFactory instanceof CachingProvider ? responseQueueFactory : new CachingProvider<>(responseQueueFactory);
        // requestor also takes logger, so it must follow the logger assignment.
        Provider requestorFactory = new AssemblyProvider(logger, appContext, tracker, responseQueue, defaults, scheduler, encoder, workerPool, parser, preferences, 0);
        this.requestor = requestorFactory instanceof CachingProvider ? requestorFactory : new CachingProvider<>(requestorFactory);
        Provider receiverSource = Receivers.INSTANCE;
        this.receiver = receiverSource instanceof CachingProvider ? receiverSource : new CachingProvider<>(receiverSource);
        Provider configLoaderFactory = new AggregateProvider(appContext, contextInfo, appInfo, encoder, workerPool, 8);
        this.configLoader = configLoaderFactory instanceof CachingProvider ? configLoaderFactory : new CachingProvider<>(configLoaderFactory);
        Provider adLoaderFactory = new AppModuleValueProvider(config, 0);
        this.adLoader = adLoaderFactory instanceof CachingProvider ? adLoaderFactory : new CachingProvider<>(adLoaderFactory);
        Provider attributorFactory = new IndexedProvider(adIdClient, 23);
        this.attributor = attributorFactory instanceof CachingProvider ? attributorFactory : new CachingProvider<>(attributorFactory);
        Provider clockFactorySource = ClockFactories.INSTANCE;
        this.clockFactory = clockFactorySource instanceof CachingProvider ? clockFactorySource : new CachingProvider<>(clockFactorySource);
        // defaults is cast to raw Provider to fit this constructor; sourceLocator is stored
        // unwrapped, and channelProvider is built on it next.
        this.sourceLocator = new SourceLocatorProvider((Provider) defaults, appContext);
        Provider channelFactory = new MappedProvider(sourceLocator, adIdClient, 13);
        this.channelProvider = channelFactory instanceof CachingProvider ? channelFactory : new CachingProvider<>(channelFactory);
        Provider guardSource = Guards.INSTANCE;
        this.guard = guardSource instanceof CachingProvider ? guardSource : new CachingProvider<>(guardSource);
        // policy is stored unwrapped; eventChannel combines it with adIdClient.
        this.policy = new PolicyProvider((Provider) defaults, appContext);
        Provider eventChannelFactory = new CombinedProvider(policy, adIdClient, 15);
        this.eventChannel = eventChannelFactory instanceof CachingProvider ? eventChannelFactory : new CachingProvider<>(eventChannelFactory);
        Provider timeoutFactory = new KeyedProvider(adIdClient, 26);
        this.timeoutProvider = timeoutFactory instanceof CachingProvider ? timeoutFactory : new CachingProvider<>(timeoutFactory);
        this.httpClient = new HttpClientProvider(appContext);
        Provider recordStoreSource = RecordStores.INSTANCE;
        this.recordStore = recordStoreSource instanceof CachingProvider ? recordStoreSource : new CachingProvider<>(recordStoreSource);
        // registry, routeTable and retryPolicy come straight from the module argument and are not
        // cached here.
        this.registry = new ModuleValueProvider(module, 0);
        Provider coordinatorFactory = new CoordinatorProvider(config, consentHelper);
        this.coordinator = coordinatorFactory instanceof CachingProvider ? coordinatorFactory : new CachingProvider<>(coordinatorFactory);
        // workflow takes config and logger and is not wrapped in a CachingProvider.
        this.workflow = new WorkflowProvider(config, logger);
        this.localeProvider = new LocaleProviderFactory(appContext);
        Provider idQueueSource = IdQueues.INSTANCE;
        this.idQueue = idQueueSource instanceof CachingProvider ? idQueueSource : new CachingProvider<>(idQueueSource);
        this.routeTable = (Provider<com.google.android.gms.internal.ads.d2_2>) (Provider) new ModuleProvider(module, 2);
        Provider sessionCacheFactory = new SessionCacheProvider(sessionPlugin, appContext, preferences);
        this.sessionCache = sessionCacheFactory instanceof CachingProvider ? sessionCacheFactory : new CachingProvider<>(sessionCacheFactory);
        this.retryPolicy = (Provider<com.google.android.gms.internal.ads.g0_2>) (Provider) new ModuleValueProvider(module, 1);
        // taskRunner pairs scheduler with adIdClient and is stored unwrapped.
        this.taskRunner = new TaskRunnerProvider(scheduler, adIdClient);
        Provider batcherSource = Batchers.INSTANCE;
        this.batcher = batcherSource instanceof CachingProvider ? batcherSource : new CachingProvider<>(batcherSource);
        Provider sequencerSource = Sequencers.INSTANCE;
        this.sequencer = sequencerSource instanceof CachingProvider ? sequencerSource : new CachingProvider<>(sequencerSource);
        Provider resolverFactory = new IndexedProvider(appContext, 0);
        this.resolver = resolverFactory instanceof CachingProvider ? resolverFactory : new CachingProvider<>(resolverFactory);
        Provider bundleFactorySource = BundleFactories.INSTANCE;
        this.bundleFactory = bundleFactorySource instanceof CachingProvider ? bundleFactorySource : new CachingProvider<>(bundleFactorySource);
        Provider linkFactory = new KeyedProvider(appContext, 28);
        this.linkProvider = linkFactory instanceof CachingProvider ? linkFactory : new CachingProvider<>(linkFactory);
    }

    // --- Scoped factories ---

    @Override
    public final RequestScope a(RequestParams params)
    {
        // Each call returns a new scope that carries the caller's params and this component.
        return new RequestScope(self, params);
    }

    @Override
    public final AudioLatencyBinding l()
    {
        // A new binding on every call, bound to this component.
        return new AudioLatencyBinding(self);
    }

    @Override
    public final ScopedBuilder n()
    {
        // n, o and t return ScopedBuilder variants 1, 0 and 2 of the same class; the int is the
        // only difference between them.
        return new ScopedBuilder(self, 1);
    }

    @Override
    public final ScopedBuilder o()
    {
        return new ScopedBuilder(self, 0);
    }

    @Override
    public final ScopedBuilder t()
    {
        return new ScopedBuilder(self, 2);
    }

    @Override
    public final ScopedLoader p()
    {
        // p and u differ only by the ScopedLoader variant, 0 here and 1 in u.
        return new ScopedLoader(self, 0);
    }

    @Override
    public final ScopedFactory r()
    {
        // r and m differ only by the ScopedFactory variant, 1 here and 0 in m.
        return new ScopedFactory(self, 1);
    }

    @Override
    public final ScopedFactory m()
    {
        return new ScopedFactory(self, 0);
    }

    @Override
    public final ScopedHelper q()
    {
        return new ScopedHelper(self);
    }

    @Override
    public final com.google.android.gms.internal.ads.b1_2 b()
    {
        // b and v build the same class bound to this component, with 11 here and 12 in v.
        return new com.google.android.gms.internal.ads.b1_2(self, 11);
    }

    @Override
    public final com.google.android.gms.internal.ads.b1_2 v()
    {
        return new com.google.android.gms.internal.ads.b1_2(self, 12);
    }

    @Override
    public final ScopedLoader u()
    {
        return new ScopedLoader(self, 1);
    }

    @Override
    public final TimeSignatureDialogBinding s()
    {
        // A new dialog binding per call, bound to this component.
        return new TimeSignatureDialogBinding(self);
    }

    // --- Direct getters ---

    @Override
    public final Requestor w()
    {
        // This getter and the others down to z read CachingProvider-guarded fields, so repeated
        // calls give the same object; i is the exception.
        return requestor.get();
    }

    @Override
    public final Receiver x()
    {
        return receiver.get();
    }

    @Override
    public final KeyStore A()
    {
        return keyStore.get();
    }

    @Override
    public final WorkerPool e()
    {
        return workerPool.get();
    }

    @Override
    public final Executor f()
    {
        return executor.get();
    }

    @Override
    public final ScheduledExecutorService g()
    {
        return scheduler.get();
    }

    @Override
    public final Clock h()
    {
        return clockSource.get();
    }

    @Override
    public final com.google.android.gms.internal.ads.q2_2 i()
    {
        // Unlike the other getters, this one builds a new instance on every call; only its two
        // inputs, the scheduler and the ad-id client, are shared.
        ScheduledExecutorService service = scheduler.get();
        AdIdClient client = adIdClient.get();
        return new com.google.android.gms.internal.ads.q2_2(service, client);
    }

    @Override
    public final ConsentHelper j()
    {
        return consentHelper.get();
    }

    @Override
    public final com.google.android.gms.internal.ads.i2_2 k()
    {
        return reporter.get();
    }

    @Override
    public final ConfigLoader y()
    {
        return configLoader.get();
    }

    @Override
    public final com.google.android.gms.internal.ads.w4_2<DecodedResponse> z()
    {
        // Reads the same responseQueue provider that requestor was wired with.
        return responseQueue.get();
    }

    // --- Provider accessors ---

    public static Provider appContextOf(AdsComponent component)
    {
        // Static accessors return the provider and not its value, so a holder can call get()
        // later; for cached fields each get() yields the one shared instance.
        return component.appContext;
    }

    public static Provider preferencesOf(AdsComponent component)
    {
        return component.preferences;
    }

    public static Provider schedulerOf(AdsComponent component)
    {
        return component.scheduler;
    }

    public static Provider workerPoolOf(AdsComponent component)
    {
        return component.workerPool;
    }

    public static Provider executorOf(AdsComponent component)
    {
        return component.executor;
    }

    public static Provider adIdClientOf(AdsComponent component)
    {
        return component.adIdClient;
    }

    public static Provider adRequestHelperOf(AdsComponent component)
    {
        return component.adRequestHelper;
    }

    public static Provider cacheMapOf(AdsComponent component)
    {
        return component.cacheMap;
    }

    public static Provider appNameOf(AdsComponent component)
    {
        return component.appName;
    }

    public static Provider keyStoreOf(AdsComponent component)
    {
        return component.keyStore;
    }

    public static Provider loggerOf(AdsComponent component)
    {
        // The provider handed out here yields this component itself.
        return component.logger;
    }

    public static Provider trackerOf(AdsComponent component)
    {
        return component.tracker;
    }

    public static Provider idHelperOf(AdsComponent component)
    {
        // idHelper is not cached here, so what each get() returns is up to ModuleProvider.
        return component.idHelper;
    }

    public static Provider parserOf(AdsComponent component)
    {
        return component.parser;
    }

    public static Provider encoderOf(AdsComponent component)
    {
        return component.encoder;
    }

    public static Provider clockFactoryOf(AdsComponent component)
    {
        return component.clockFactory;
    }

    public static Provider timeoutProviderOf(AdsComponent component)
    {
        return component.timeoutProvider;
    }

    public static Provider httpClientOf(AdsComponent component)
    {
        return component.httpClient;
    }

    public static Provider recordStoreOf(AdsComponent component)
    {
        return component.recordStore;
    }

    public static Provider registryOf(AdsComponent component)
    {
        // registry is stored unwrapped, like idHelper.
        return component.registry;
    }

    public static Provider coordinatorOf(AdsComponent component)
    {
        return component.coordinator;
    }

    public static Provider workflowOf(AdsComponent component)
    {
        // workflow is stored unwrapped, so reuse across get() calls depends on WorkflowProvider.
        return component.workflow;
    }

    public static Provider localeProviderOf(AdsComponent component)
    {
        return component.localeProvider;
    }

    public static Provider idQueueOf(AdsComponent component)
    {
        return component.idQueue;
    }

    public static Provider taskRunnerOf(AdsComponent component)
    {
        // taskRunner is unwrapped and separate from the per-call instance that i() builds.
        return component.taskRunner;
    }
}
