package viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModel;

import org.junit.Test;

public class InitializerFactoryTest {

    static class Model extends ViewModel {
        final Object value;

        Model(Object value) {
            this.value = value;
        }
    }

    static class SubModel extends Model {
        SubModel() {
            super("sub");
        }
    }

    private static final CreationExtras.Key<String> NAME = new CreationExtras.Key<String>() {
    };

    @Test
    public void theLastInitializerForExactlyTheClassBuildsTheModel() {
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(NAME, "from extras");
        InitializerFactory factory = new InitializerFactory(
                new ViewModelInitializer<>(Model.class, e -> new Model("first")),
                new ViewModelInitializer<>(Model.class, e -> new Model(e.getMap().get(NAME))),
                new ViewModelInitializer<>(SubModel.class, e -> new SubModel()));
        assertEquals("from extras", factory.b(Model.class, extras).value);
        assertEquals("sub", factory.b(SubModel.class, extras).value);
    }

    @Test
    public void noMatchOrNoModelFromTheLastMatchThrowsNamingTheClass() {
        InitializerFactory superOnly = new InitializerFactory(new ViewModelInitializer<>(Model.class, e -> new Model("m")));
        IllegalArgumentException none = assertThrows(IllegalArgumentException.class,
                () -> superOnly.b(SubModel.class, CreationExtras.Empty.INSTANCE));
        assertTrue(none.getMessage().contains(SubModel.class.getName()));

        InitializerFactory lastGivesNothing = new InitializerFactory(
                new ViewModelInitializer<>(Model.class, e -> new Model("m")),
                new ViewModelInitializer<>(Model.class, e -> null));
        assertThrows(IllegalArgumentException.class, () -> lastGivesNothing.b(Model.class, CreationExtras.Empty.INSTANCE));
    }

    @Test
    public void mutableExtrasCopyAndSetReplacesWithoutTouchingTheOriginal() {
        MutableCreationExtras original = new MutableCreationExtras();
        original.set(NAME, "a");
        MutableCreationExtras copy = new MutableCreationExtras(original);
        copy.set(NAME, "b");
        assertEquals("a", original.getMap().get(NAME));
        assertEquals("b", copy.getMap().get(NAME));
        assertEquals(1, copy.getMap().size());
        assertTrue(new MutableCreationExtras().getMap().isEmpty());
    }
}
