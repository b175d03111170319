/*
 * Builds a new jn7 on each call to a(). It calls a() on each of the eleven stored m09 fields in
 * declaration order and passes the results, in that order, to the jn7 constructor.
 */
package unnamed;

public final class ComponentFactory implements zz8 {
  private final m09<vm6> vmProvider;

  private final m09<wu6> wuProvider;

  private final m09<pn6> pnProvider;

  private final m09<go6> goProvider;

  private final m09<lo6> loProvider;

  private final m09<kn6> knProvider;

  private final m09<cs6> csProvider;

  private final m09<sv6> svProvider;

  private final m09<hp6> hpProvider;

  private final m09<hv6> hvProvider;

  private final m09<yr6> yrProvider;

  @Override
  public final Object a() {
    return new jn7(vmProvider.a(),wuProvider.a(),pnProvider.a(),goProvider.a(),loProvider.a(),knProvider.a(),csProvider.a(),svProvider.a(),hpProvider.a(),hvProvider.a(),yrProvider.a());
  }

  /**
   * Stores the eleven providers as given; a() relies on this order to match the jn7 constructor's
   * parameters.
   */
  public ComponentFactory(m09<vm6> vmProvider, m09<wu6> wuProvider, m09<pn6> pnProvider, m09<go6> goProvider, m09<lo6> loProvider, m09<kn6> knProvider, m09<cs6> csProvider, m09<sv6> svProvider, m09<hp6> hpProvider, m09<hv6> hvProvider, m09<yr6> yrProvider) {
    this.vmProvider=vmProvider;
    this.wuProvider=wuProvider;
    this.pnProvider=pnProvider;
    this.goProvider=goProvider;
    this.loProvider=loProvider;
    this.knProvider=knProvider;
    this.csProvider=csProvider;
    this.svProvider=svProvider;
    this.hpProvider=hpProvider;
    this.hvProvider=hvProvider;
    this.yrProvider=yrProvider;
  }
}
