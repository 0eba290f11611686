/*
 * Lets the Hilt component inject dependencies into an EventAgendaActivity instance.
 */
package qualaza.lamborghini.features.news.pass;

public interface EventAgendaActivity_GeneratedInjector {
  void injectEventAgendaActivity(EventAgendaActivity eventAgendaActivity);
}
