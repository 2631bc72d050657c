package SASKernel;

/** A device object of the kernel: a server, an adapter or a device behind it. */
public interface ISASObject
{
}
