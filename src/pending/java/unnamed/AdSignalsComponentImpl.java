/*
 * Wires together the providers that produce ad signals. Each factory is handed the providers it
 * depends on, and the constructor builds them all in dependency order from the module's inputs.
 * Some providers are grouped into a stage map and into sets, and 32 signal sources are fed to an
 * aggregator. The aggregator, the signal bridge and the loader task factory then feed the final
 * AdSignals factory, and getAdSignals returns what that provider yields. Providers wrapped by
 * Memoizer.memoize are passed on already wrapped, so every consumer shares the same wrapper.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.Map;
import java.util.Set;

final class AdSignalsComponentImpl extends AdSignalsComponent {
    private final AdSignalsComponentImpl self = this;
    /**
     * Set from the constructor argument. Inside the constructor, the parameter of the same name is
     * read instead of this field.
     */
    private final ConfigSource module;
    /**
     * Built from the request module and the application context. Many factories below take this
     * field, not the ContextModule constructor parameter that shares its name.
     */
    private final Lazy<Context> contextProvider;
    private final Lazy<String> packageName;
    private final Lazy<Clock> clock;
    private final Lazy<String> appName;
    private final Lazy<AdRequestInfo> adRequestProvider;
    private final Lazy<PendingResult<AdSignals>> signalsSupplier;
    private final Lazy<StageHandler> signalsProvider;
    private final Lazy<StageHandler> rendererProvider;
    /**
     * Maps each PipelineStage, SIGNALS and RENDERER, to its handler provider. The stage registry
     * factory uses it together with the request info.
     */
    private final Lazy<Map<PipelineStage, StageHandler>> rendererMap;
    private final Lazy<StageHandlerRegistry> rendererFactory;
    private final Lazy<Set<Provider2<SdkLogger>>> listenersProvider;
    private final Lazy<AdsConfig> adsProvider;
    private final Lazy<ConfigState> configProvider;
    /**
     * Raw Lazy with no stated element type, so it is passed to the loader state factory without
     * type checks.
     */
    private final Lazy executorProvider;
    private final Lazy<LoaderState> loaderProvider;
    private final Lazy schedulerProvider;
    private final Lazy<AdTimer> timerProvider;
    private final Lazy<BackgroundTaskRunner> backgroundProvider;
    private final Lazy<Provider2<SdkLogger>> sessionProvider;
    private final Lazy<NetworkState> networkProvider;
    private final Lazy<Set<Provider2<SdkLogger>>> networkSetProvider;
    private final Lazy<TokenStore> tokenProvider;
    private final Lazy<TokenSource> tokenFactory;
    private final Lazy<Provider2<SdkLogger>> tokenSetProvider;
    /**
     * Combines single and collection listener providers. It is the only input of the dispatcher
     * factory.
     */
    private final Lazy<Set<Provider2<SdkLogger>>> tokenSetFactory;
    private final Lazy dispatcherProvider;
    private final Lazy<SignalBridge> bridgeProvider;
    private final Lazy<StorageAccess> storageProvider;
    private final Lazy<ConfigLoader> configFactory;
    private final Lazy<SignalCollector> signalFactory;
    private final Lazy<LoaderTask> loaderFactory;
    private final Lazy<Context> contextHolder;
    private final Lazy<ApplicationInfo> appInfoProvider;
    private final Lazy<PackageInfo> packageInfoProvider;
    private final Lazy<PendingResult<String>> versionProvider;
    private final Lazy<CacheStore> cacheProvider;
    private final Lazy<AdUtils> utilsProvider;
    private final Lazy<PingSender> pingProvider;
    private final Lazy<LogState> logProvider;
    private final Lazy<String> headerProvider;
    private final Lazy<IdentityInfo> identityProvider;
    private final Lazy<ReporterSource> reporterProvider;
    private final Lazy<EventSource> eventFactory;
    private final Lazy<EventSignalSource> eventProvider;
    private final Lazy<Set<String>> flagsProvider;
    private final Lazy<MetricsSource> metricsProvider;
    private final Lazy<SinkSource> sinkProvider;
    private final Lazy<QueueSource> queueProvider;
    private final Lazy clockProvider;
    private final Lazy<Bundle> bundleProvider;
    private final Lazy<StoreSource> storeProvider;
    private final Lazy<HandlerSource> handlerProvider;
    private final Lazy<ResolverSource> resolverProvider;
    private final Lazy<LoaderOptions> optionalProvider;
    private final Lazy<HostSource> hostProvider;
    private final Lazy<GateSource> gateProvider;
    private final Lazy<DispatchSource> dispatchProvider;
    private final Lazy<PendingResult<String>> keyProvider;
    private final Lazy<CacheSignalSource> cacheFactory;
    private final Lazy<SessionSource> sessionFactory;
    private final Lazy<StreamSource> streamProvider;
    private final Lazy<StreamBuilderSource> streamFactory;
    private final Lazy<StreamHolderSource> streamHolder;
    private final Lazy<RecorderSource> recorderProvider;
    private final Lazy<RecorderBuilderSource> recorderFactory;
    private final Lazy<CollectorSource> collectorProvider;
    private final Lazy<String> scopeProvider;
    private final Lazy<TracerState> tracerProvider;
    private final Lazy<BuilderSource> factoryProvider;
    private final Lazy<ScheduleSource> scheduleProvider;
    private final Lazy<PingOptions> lazyProvider;
    private final Lazy<TimeoutSource> timeoutProvider;
    private final Lazy<String> nameProvider;
    private final Lazy<HookSource> hookProvider;
    private final Lazy<TaskSource> taskProvider;
    private final Lazy<ListSource> listProvider;
    private final Lazy<VerifierSource> verifierProvider;
    private final Lazy<StateSource> stateProvider;
    private final Lazy<ScopeSource> scopeFactory;
    /**
     * The 32 signal sources gathered near the end of the constructor. This is the only input to
     * the aggregator besides the delegate.
     */
    private final Lazy<Set<SignalSource<? extends Provider2Base<Bundle>>>> multibindingSet;
    private final Lazy<SignalAggregator<Bundle>> multibindingProvider;
    /**
     * Gathers the bridge, package and version data, the cache store, the app name and the
     * aggregated signals. Used only to build signalsSupplier.
     */
    private final Lazy<AdLoaderConfig> adLoaderProvider;

    /**
     * Every field is final and built here. A factory can only be given a provider assigned above
     * it, so moving a line above one of its inputs makes the read of a blank final field fail to
     * compile.
     */
    AdSignalsComponentImpl(
            ConfigSource module,
            ExecutorModule executor,
            ContextModule contextProvider,
            SignalLoaderModule signalLoader,
            AdLoaderModule adLoader,
            RequestModule requestProvider,
            LoaderOptions loaderOptions,
            PingOptions pingOptions,
            ModuleContext moduleContext) {
        // The field takes the parameter. The rest of the constructor reads the parameter directly,
        // which shadows the field.
        this.module = module;
        Lazy<Context> appContext = module.applicationContext;
        // Later lines use this.contextProvider because the ContextModule parameter named
        // contextProvider shadows the field throughout the constructor. Dropping this. would
        // silently refer to the parameter instead.
        this.contextProvider = new ContextFactory(requestProvider, appContext);
        this.packageName = new PackageNameFactory(this.contextProvider);
        // Wrapped once here, and the wrapped provider is the one handed on, so the request info
        // factory and any later user share it.
        clock = Memoizer.memoize(new ClockFactory(executor));
        appName = Memoizer.memoize(AppNameFactory.create());
        // Reads the application context and sdkInfo straight from the module, and takes
        // packageName, clock and appName built just above.
        adRequestProvider =
                Memoizer.memoize(
                        new AdRequestInfoFactory(
                                module.applicationContext,
                                packageName,
                                module.sdkInfo,
                                clock,
                                appName));
        signalsProvider = Memoizer.memoize(SignalsStageFactory.create());
        rendererProvider = Memoizer.memoize(RendererStageFactory.create());
        // Two entries, matching the size given to the builder. Each stage key selects its handler
        // provider.
        ProviderMapBuilder entryRendererFactory = ProviderMaps.builder(2);
        entryRendererFactory.put(PipelineStage.SIGNALS, signalsProvider);
        entryRendererFactory.put(PipelineStage.RENDERER, rendererProvider);
        rendererMap = entryRendererFactory.build();
        rendererFactory = new StageHandlerRegistryFactory(adRequestProvider, rendererMap);
        // A fresh DelegateProvider.instance() is taken before each use below. The cast to raw Lazy
        // lets it be passed wherever a factory expects some Lazy type.
        DelegateProvider delegate = DelegateProvider.instance();
        listenersProvider = Memoizer.memoize(new ListenersFactory((Lazy) delegate, rendererFactory));
        adsProvider = new AdsConfigFactory(requestProvider, module.adsSettings);
        configProvider = Memoizer.memoize(new ConfigStateFactory(module.configSettings, adsProvider));
        // One single provider and no collection providers. As in every set built here, the counts
        // given to the builder match the add calls that follow.
        ProviderSetBuilder setFactory = ProviderSets.builder(1, 0);
        setFactory.addProvider(ExecutorEntryFactory.create());
        executorProvider = setFactory.build();
        // Built from the config state, the executor set and the module's shared clock. It feeds
        // the session listener factory below.
        loaderProvider =
                Memoizer.memoize(
                        new LoaderStateFactory(
                                configProvider,
                                executorProvider,
                                module.sharedClock));
        ProviderSetBuilder loaderSetFactory = ProviderSets.builder(1, 0);
        loaderSetFactory.addProvider(SchedulerEntryFactory.create());
        schedulerProvider = loaderSetFactory.build();
        timerProvider = Memoizer.memoize(new AdTimerFactory(appName));
        // Built from the scheduler set and the timer, which depends on appName, so both must
        // already exist.
        backgroundProvider =
                Memoizer.memoize(new BackgroundTaskRunnerFactory(schedulerProvider, timerProvider));
        delegate = DelegateProvider.instance();
        sessionProvider =
                Memoizer.memoize(
                        new SessionListenerFactory(
                                loaderProvider,
                                (Lazy) delegate,
                                backgroundProvider));

        networkProvider =
                Memoizer.memoize(new NetworkStateFactory(module.networkMonitor, module.connectivity));
        // The local delegate is reassigned rather than reused, giving each consumer its own
        // instance() result.
        delegate = DelegateProvider.instance();
        networkSetProvider =
                new NetworkListenersFactory(
                        signalLoader,
                        networkProvider,
                        (Lazy) delegate);

        tokenProvider = Memoizer.memoize(TokenStoreFactory.create());
        tokenFactory = new TokenSourceFactory(tokenProvider);
        delegate = DelegateProvider.instance();
        tokenSetProvider =
                Memoizer.memoize(new TokenListenerFactory(tokenFactory, (Lazy) delegate));

        // Two single providers and two collection providers, matching the counts 2 and 2. The
        // collections listenersProvider and networkSetProvider are added whole, and the singles
        // one by one. This local builder shadows the field of the same name, so the field is set
        // through this.
        ProviderSetBuilder tokenSetFactory = ProviderSets.builder(2, 2);
        tokenSetFactory.addCollectionProvider(listenersProvider);
        tokenSetFactory.addProvider(sessionProvider);
        tokenSetFactory.addCollectionProvider(networkSetProvider);
        tokenSetFactory.addProvider(tokenSetProvider);
        this.tokenSetFactory = tokenSetFactory.build();
        // Reads the built field, not the local builder of the same name.
        dispatcherProvider = new DispatcherFactory(this.tokenSetFactory);

        delegate = DelegateProvider.instance();
        // The bridge is shared: versionProvider, adLoaderProvider and signalsSupplier below all
        // take this wrapped provider, which links the listener dispatch chain to the final
        // signals.
        bridgeProvider =
                Memoizer.memoize(
                        new SignalBridgeFactory(
                                delegate,
                                module.workExecutor,
                                dispatcherProvider));

        storageProvider = new StorageAccessFactory(module.applicationContext);
        // Mixes the shared LoaderSettings.INSTANCE and LoaderLimits.INSTANCE values with
        // module-supplied flags, timeouts and endpoints.
        configFactory =
                new ConfigLoaderFactory(
                        module.applicationContext,
                        module.configStore,
                        LoaderSettings.INSTANCE,
                        module.loaderFlags,
                        module.loaderTimeouts,
                        module.loaderEndpoints,
                        LoaderLimits.INSTANCE);
        signalFactory =
                new SignalCollectorFactory(
                        module.workExecutor,
                        DelegateProvider.instance(),
                        storageProvider,
                        configFactory);
        // Built from signalFactory, which in turn depends on storage access and the config loader,
        // so those three lines must stay in this order.
        loaderFactory = new LoaderTaskFactory((Lazy) DelegateProvider.instance(), signalFactory);
        // Built from the ad loader module and the context field. Several sources below take it
        // instead of the plain context.
        contextHolder = Memoizer.memoize(new ContextHolderFactory(adLoader, this.contextProvider));
        appInfoProvider = new ApplicationInfoFactory(contextHolder);
        // Depends on both contextHolder and appInfoProvider, and resolverProvider later takes the
        // application and package info together.
        packageInfoProvider =
                Memoizer.memoize(new PackageInfoFactory(contextHolder, appInfoProvider));
        versionProvider = Memoizer.memoize(new VersionFactory(bridgeProvider, contextHolder));
        cacheProvider = new CacheStoreFactory(requestProvider, module.adsSettings);
        utilsProvider = new AdUtilsFactory(adLoader);
        // Built from the shared clock, the ads config and the ad utils. The log state factory and
        // then the header factory build on top of it.
        pingProvider =
                Memoizer.memoize(
                        new PingSenderFactory(
                                module.sharedClock,
                                adsProvider,
                                utilsProvider));
        logProvider = Memoizer.memoize(new LogStateFactory(module.sharedClock, pingProvider));
        headerProvider = new HeaderFactory(adLoader, logProvider);
        identityProvider =
                Memoizer.memoize(new IdentityInfoFactory(this.contextProvider, adsProvider));
        // Takes the header, log state, identity and utils providers built just above, plus the
        // module's reporter config. It is the first entry of the signal set.
        reporterProvider =
                new ReporterSourceFactory(
                        headerProvider,
                        module.reporterConfig,
                        logProvider,
                        identityProvider,
                        utilsProvider);
        eventFactory =
                new EventSourceFactory(
                        module.eventSignalSource,
                        utilsProvider,
                        this.contextProvider,
                        module.adsSettings);
        eventProvider = new EventSignalSourceFactory(module.sharedClock, utilsProvider);
        // Wrapped and shared, so the metrics source and the clock source read the same flags
        // provider.
        flagsProvider = Memoizer.memoize(new FlagsFactory(executor));

        metricsProvider =
                new MetricsSourceFactory((Lazy) DelegateProvider.instance(), this.contextProvider, flagsProvider);
        sinkProvider =
                new SinkSourceFactory(
                        (Lazy) DelegateProvider.instance(),
                        module.requestExecutor,
                        module.sinkConfig,
                        module.sinkTarget);
        queueProvider = new QueueSourceFactory(contextHolder, (Lazy) DelegateProvider.instance());
        clockProvider = new ClockSourceFactory(flagsProvider);
        bundleProvider = new BundleFactory(adLoader);
        storeProvider = new StoreSourceFactory((Lazy) DelegateProvider.instance(), bundleProvider);
        handlerProvider =
                new HandlerSourceFactory(this.contextProvider, (Lazy) DelegateProvider.instance());
        resolverProvider = new ResolverSourceFactory(appInfoProvider, packageInfoProvider);
        // A provider holding null, which gives hostProvider a Lazy input to be built over.
        optionalProvider = ValueProvider.ofNullable(null);
        hostProvider = new HostSourceFactory(optionalProvider);
        gateProvider =
                new GateSourceFactory(
                        (Lazy) DelegateProvider.instance(),
                        utilsProvider,
                        module.sdkInfo,
                        adsProvider);
        dispatchProvider =
                new DispatchSourceFactory((Lazy) DelegateProvider.instance(), this.contextProvider);
        keyProvider =
                Memoizer.memoize(
                        new KeyFactory(
                                module.keySource,
                                this.contextProvider,
                                (Lazy) DelegateProvider.instance()));
        cacheFactory = new CacheSignalSourceFactory(keyProvider, (Lazy) DelegateProvider.instance());
        sessionFactory =
                new SessionSourceFactory(
                        (Lazy) DelegateProvider.instance(),
                        this.contextProvider,
                        module.sdkInfo);
        streamProvider = new StreamSourceFactory((Lazy) DelegateProvider.instance(), this.contextProvider);
        streamFactory = new StreamBuilderSourceFactory((Lazy) DelegateProvider.instance());
        streamHolder =
                new StreamHolderSourceFactory(
                        module.streamConfig,
                        (Lazy) DelegateProvider.instance(),
                        this.contextProvider);
        recorderProvider = new RecorderSourceFactory((Lazy) DelegateProvider.instance());
        recorderFactory =
                new RecorderBuilderSourceFactory((Lazy) DelegateProvider.instance(), module.recorderConfig);
        collectorProvider = new CollectorSourceFactory((Lazy) DelegateProvider.instance(), module.adsSettings);
        // Wrapped and shared by the builder, task and verifier sources below.
        scopeProvider = Memoizer.memoize(new ScopeNameFactory(executor));
        tracerProvider = Memoizer.memoize(new TracerStateFactory(module.requestExecutor));
        factoryProvider =
                new BuilderSourceFactory(
                        (Lazy) DelegateProvider.instance(),
                        module.workExecutor,
                        scopeProvider,
                        module.builderConfig,
                        contextHolder,
                        utilsProvider,
                        tracerProvider,
                        module.requestExecutor);
        scheduleProvider = new ScheduleSourceFactory((Lazy) DelegateProvider.instance(), this.contextProvider);
        // Same pattern as optionalProvider: a null-valued provider that timeoutProvider is built
        // over.
        lazyProvider = ValueProvider.ofNullable(null);
        timeoutProvider = new TimeoutSourceFactory(lazyProvider);
        nameProvider = Memoizer.memoize(NameFactory.create());
        hookProvider = new HookSourceFactory(appName, nameProvider);
        taskProvider =
                new TaskSourceFactory(
                        (Lazy) DelegateProvider.instance(),
                        module.taskConfig,
                        utilsProvider,
                        scopeProvider);
        listProvider = new ListSourceFactory((Lazy) DelegateProvider.instance(), module.listConfig);
        verifierProvider =
                new VerifierSourceFactory(
                        (Lazy) DelegateProvider.instance(),
                        module.workExecutor,
                        scopeProvider,
                        contextHolder,
                        utilsProvider,
                        module.connectivity);
        stateProvider = new StateSourceFactory((Lazy) DelegateProvider.instance(), utilsProvider);
        scopeFactory = new ScopeSourceFactory(this.contextProvider);
        // Thirty-two single providers, matching the count given. Two of them, eventSignalSource
        // and extraSignalSource, come straight from the module rather than from factories built
        // here.
        ProviderSetBuilder multibindingBuilder = ProviderSets.builder(32, 0);
        multibindingBuilder.addProvider(reporterProvider);
        multibindingBuilder.addProvider(eventFactory);
        multibindingBuilder.addProvider(eventProvider);
        multibindingBuilder.addProvider(metricsProvider);
        multibindingBuilder.addProvider(sinkProvider);
        multibindingBuilder.addProvider(queueProvider);
        multibindingBuilder.addProvider(clockProvider);
        multibindingBuilder.addProvider(storeProvider);
        multibindingBuilder.addProvider(handlerProvider);
        multibindingBuilder.addProvider(resolverProvider);
        multibindingBuilder.addProvider(hostProvider);
        multibindingBuilder.addProvider(gateProvider);
        multibindingBuilder.addProvider(dispatchProvider);
        multibindingBuilder.addProvider(cacheFactory);
        multibindingBuilder.addProvider(sessionFactory);
        multibindingBuilder.addProvider(module.eventSignalSource);
        multibindingBuilder.addProvider(streamProvider);
        multibindingBuilder.addProvider(module.extraSignalSource);
        multibindingBuilder.addProvider(streamFactory);
        multibindingBuilder.addProvider(streamHolder);
        multibindingBuilder.addProvider(recorderProvider);
        multibindingBuilder.addProvider(recorderFactory);
        multibindingBuilder.addProvider(collectorProvider);
        multibindingBuilder.addProvider(factoryProvider);
        multibindingBuilder.addProvider(scheduleProvider);
        multibindingBuilder.addProvider(timeoutProvider);
        multibindingBuilder.addProvider(hookProvider);
        multibindingBuilder.addProvider(taskProvider);
        multibindingBuilder.addProvider(listProvider);
        multibindingBuilder.addProvider(verifierProvider);
        multibindingBuilder.addProvider(stateProvider);
        multibindingBuilder.addProvider(scopeFactory);
        multibindingSet = multibindingBuilder.build();
        // Aggregates every source in the set into one Bundle-typed aggregator. Adding a source
        // means adding it to the set above and raising the count.
        multibindingProvider = new SignalAggregatorFactory((Lazy) DelegateProvider.instance(), multibindingSet);
        // Takes ten inputs, and multibindingProvider must come last in this argument list.
        // StaticInfoFactory.create() is created inline because no other field uses it.
        adLoaderProvider =
                new AdLoaderConfigFactory(
                        bridgeProvider,
                        module.sdkInfo,
                        appInfoProvider,
                        packageName,
                        StaticInfoFactory.create(),
                        packageInfoProvider,
                        versionProvider,
                        cacheProvider,
                        appName,
                        multibindingProvider);
        // Built last because it needs bridgeProvider, loaderFactory and adLoaderProvider, and
        // adLoaderProvider in turn needs the aggregated signal set. It is wrapped, so every caller
        // of getAdSignals goes through this one wrapper.
        signalsSupplier =
                Memoizer.memoize(
                        new AdSignalsFactory(
                                bridgeProvider,
                                loaderFactory,
                                adLoaderProvider));
    }

    /**
     * Delegates to the wrapped supplier built at the end of the constructor, so callers get a
     * PendingResult rather than the signals themselves.
     */
    @Override
    public final PendingResult<AdSignals> getAdSignals() {
        return signalsSupplier.get();
    }
}
