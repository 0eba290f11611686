package qualaza.lamborghini;

/**
 * Empty marker class used to trigger data binding code generation.
 */
public class DataBindingTriggerClass {
}
