package com.daltania.gfad.grid.example;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * Hosts the order grid servlet in embedded Jetty on localhost. The port comes from the system
 * property grid.example.port, else the environment variable GRID_EXAMPLE_PORT, else 8080.
 */
public class ExampleServer {

    public static void main(String[] args) throws Exception {
        // The system property wins; when it is unset, getProperty returns the environment value,
        // which may itself be null.
        String port = System.getProperty("grid.example.port", System.getenv("GRID_EXAMPLE_PORT"));
        if (port == null)
            port = "8080";

        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        // Binding to localhost keeps the grid unreachable from other network interfaces.
        connector.setHost("localhost");
        // A non-numeric port throws NumberFormatException before the server starts.
        connector.setPort(Integer.parseInt(port));
        server.addConnector(connector);

        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new OrderGridServlet()), "/*");
        server.setHandler(context);

        server.start();
        System.out.println("Order grid at http://localhost:" + port + "/");
        // Blocks main until the server stops.
        server.join();
    }

} // ExampleServer

// End ExampleServer.java
